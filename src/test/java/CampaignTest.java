import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.event.Event;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

// Drives the real sketch in its own full-screen window, with the keys and clicks a player gives it.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class CampaignTest {

	static Campaign game = new Campaign();
	static Frames frames = new Frames();

	// Runs the tests' tasks on the sketch's own thread, one a frame, just before draw();
	// the sketch waits for the next task, so that a test's frames follow one another.
	public static class Frames {
		final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

		public void pre() throws InterruptedException {
			Runnable task = tasks.poll(5, TimeUnit.SECONDS);
			if (task != null) {
				task.run();
			}
		}
	}

	static <T> T onFrame(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		frames.tasks.add(future);
		return future.get(20, TimeUnit.SECONDS);
	}

	static void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			onFrame(() -> null);
		}
	}

	static void run(Runnable task) throws Exception {
		onFrame(() -> {
			task.run();
			return null;
		});
	}

	// The event reaches the sketch's handlers after that frame's draw(), as a player's would;
	// gives the positions that the handlers leave, before the next draw().
	static float[] post(Event event) throws Exception {
		run(() -> game.postEvent(event));
		return positions();
	}

	static float[] press(int key, int keyCode) throws Exception {
		return post(new KeyEvent(null, 0, KeyEvent.PRESS, 0, (char) key, keyCode, false));
	}

	static float[] release(int key, int keyCode) throws Exception {
		return post(new KeyEvent(null, 0, KeyEvent.RELEASE, 0, (char) key, keyCode, false));
	}

	static float[] click() throws Exception {
		return post(new MouseEvent(null, 0, MouseEvent.PRESS, 0, 683, 384, PConstants.LEFT, 1));
	}

	// The title of a level, as the debugging keys bring it; without missiles where they would get in the way.
	static void level(int level, boolean missiles) throws Exception {
		run(() -> {
			game.level = level;
			game.Win = false;
			game.Click = false;
			game.restartGame();
			if (!missiles) {
				game.missiles = new Campaign.Missile[0];
			}
		});
	}

	// Plane x, plane y and the finish line's x, one draw() after the last call.
	static float[] positions() throws Exception {
		return onFrame(() -> new float[] { game.playerX, game.playerY, game.finish.x });
	}

	static void sql(String... statements) throws Exception {
		try (Connection db = DriverManager.getConnection("jdbc:mariadb://localhost/game", "root", "")) {
			for (String statement : statements) {
				db.createStatement().execute(statement);
			}
		}
	}

	@BeforeAll
	static void start() throws Exception {
		sql("DELETE FROM loginreg", "INSERT INTO loginreg VALUES ('ann', 5, 0, 2), ('O''Brien', 10, 1, 4), ('bob', 0, 0, 3)");
		game.registerMethod("pre", frames);
		PApplet.runSketch(new String[] { "Campaign" }, game);
		frames(1);
	}

	@Test
	@Order(1)
	void startShowsLevelOneStandingStill() throws Exception {
		float[] title = positions();
		assertEquals(game.displayWidth, game.width);
		assertEquals(1, game.level);
		assertFalse(game.Click);
		assertArrayEquals(title, positions());
	}

	@Test
	void fliesTheLoggedInPlayersPlane() throws Exception {
		assertArrayEquals(new float[] { 4, 150, 40, 13 },
				onFrame(() -> new float[] { game.plane, game.playerW, game.playerH, game.playerSpeed }));
		sql("DELETE FROM loginreg");
		Campaign nobody = new Campaign();
		nobody.connectSQL();
		assertEquals(1, nobody.plane);
	}

	@Test
	void spaceOrClickStartsTheLevel() throws Exception {
		level(1, false);
		press(' ', 32);
		float[] before = positions(), after = positions();
		assertEquals(before[2] - 20, after[2]);
		assertEquals(before[1] + 5, after[1]);
		level(1, false);
		click();
		before = positions();
		after = positions();
		assertEquals(before[2] - 20, after[2]);
	}

	@Test
	void keysFlyThePlaneInsideTheEdges() throws Exception {
		level(1, false);
		press(' ', 32);
		press('d', 68);
		float[] before = positions(), after = positions();
		assertEquals(before[0] + 13, after[0]);
		release('d', 68);
		before = positions();
		after = positions();
		assertEquals(before[0], after[0]);
		assertEquals(before[1] + 5, after[1]);
		press(PConstants.CODED, PConstants.UP);
		frames(30);
		assertTrue(positions()[1] >= -13 * 1.7f);
		press(PConstants.CODED, PConstants.LEFT);
		frames(10);
		assertTrue(positions()[0] >= -13);
		press(PConstants.CODED, PConstants.RIGHT);
		frames(110);
		assertTrue(positions()[0] <= 1366 - 150 + 13);
	}

	@Test
	void missilesFlyInHomeComeBackAndCrashThePlane() throws Exception {
		level(5, true);
		assertEquals(3, game.missiles.length);
		level(1, true);
		press(' ', 32);
		Campaign.Missile above = game.missiles[0], below = game.missiles[1];
		run(() -> {
			above.x = below.x = 1400;
			above.homing = below.homing = 1;
			above.y = game.playerY - 300;
			below.y = game.playerY + 300;
		});
		float[] before = onFrame(() -> new float[] { above.x, above.y, below.y });
		float[] after = onFrame(() -> new float[] { above.x, above.y, below.y });
		assertTrue(after[0] < before[0]);
		assertEquals(before[1] + 1, after[1]);
		assertEquals(before[2] - 1, after[2]);
		run(() -> above.x = -above.w);
		assertTrue(onFrame(() -> above.x) >= 1400);
		assertFalse(game.Crashed);
		run(() -> {
			below.x = game.playerX;
			below.y = game.playerY;
		});
		frames(1);
		assertTrue(game.Crashed);
	}

	@Test
	void everyLevelDrawsAndItsHazardsCrash() throws Exception {
		for (int level = 1; level <= 20; level++) {
			level(level, false);
			frames(2);
		}
		level(6, false);
		press(' ', 32);
		frames(100);
		assertTrue(game.Crashed);
		assertEquals(650, game.playerY + game.playerH, 5); // the sea
		level(11, false);
		press(' ', 32);
		frames(100);
		assertTrue(game.Crashed); // the buildings
		level(16, false);
		press(' ', 32);
		press('w', 87);
		frames(15);
		assertTrue(game.Crashed); // the cave's roof
		level(16, false);
		press(' ', 32);
		frames(60);
		assertFalse(game.Crashed);
		frames(30);
		assertTrue(game.Crashed); // the cave's floor
	}

	@Test
	void crashStopsAllAndSpaceOrClickRestarts() throws Exception {
		level(1, true);
		press(' ', 32);
		frames(5);
		run(game::Crash);
		float[] crashed = positions();
		assertArrayEquals(crashed, positions());
		assertEquals(0, game.missiles[0].MissileSpeed);
		assertArrayEquals(new float[] { 50, 256, 3500 }, press(' ', 32));
		assertFalse(game.Crashed);
		run(game::Crash);
		assertArrayEquals(new float[] { 50, 256, 3500 }, click());
		assertFalse(game.Crashed);
	}

	@Test
	void crossingTheFinishLineWinsAndGoesOn() throws Exception {
		level(1, false);
		press(' ', 32);
		run(() -> game.finish.x = game.playerX + game.playerW + 30);
		frames(1);
		assertFalse(game.Win);
		frames(1);
		assertTrue(game.Win);
		assertEquals(4000, click()[2]);
		assertEquals(2, game.level);
		assertFalse(game.Win);
		assertFalse(game.Click);
	}

	@Test
	void levelTwentyHasItsOwnFinishLine() throws Exception {
		level(19, false);
		press(' ', 32);
		run(() -> game.finish.x = game.playerX + game.playerW);
		frames(1);
		assertTrue(game.Win);
		assertEquals(16000, press(' ', 32)[2]);
		assertEquals(20, game.level);
		press(' ', 32);
		frames(10);
		assertFalse(game.Win);
	}

	@Test
	void debuggingKeysSwitchLevels() throws Exception {
		level(1, false);
		assertEquals(4000, press('Q', 81)[2]);
		assertEquals(2, game.level);
		assertFalse(game.Click);
		assertEquals(3500, press('W', 87)[2]);
		assertEquals(1, game.level);
	}
}
