/*
 * Tests the Campaign sketch end to end: one sketch runs full screen for the whole class, and the
 * test thread steps it frame by frame. Each test hands closures to onFrame, which queues them for
 * Frames.pre. The sketch thread runs one closure per frame before draw() and returns its result
 * through a FutureTask, so every read and write of the game's fields happens on that thread. Key
 * and mouse events go the same way through postEvent, and frames(n) turns a count of draws into a
 * State snapshot that tests compare.
 */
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

	/**
	 * One sketch is shared by all tests, so its state carries over from test to test; most tests
	 * call level() first to reset it.
	 */
	static Campaign game = new Campaign();
	static Frames frames = new Frames();

	// Runs the tests' tasks on the sketch's own thread, one a frame, just before draw();
	// the sketch waits for the next task, so that a test's frames follow one another.
	public static class Frames {
		/**
		 * This queue is the only hand-off between the test thread and the sketch thread; both
		 * threads use it.
		 */
		final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

		public void pre() throws InterruptedException {
			// The 5-second wait keeps the sketch moving, one frame per timeout, when no test is
			// queueing tasks, for example between tests or after the last one.
			Runnable task = tasks.poll(5, TimeUnit.SECONDS);
			if (task != null) {
				task.run();
			}
		}
	}

	static <T> T onFrame(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		frames.tasks.add(future);
		// Waits longer than pre's 5-second poll. If the closure throws, get rethrows it on the
		// test thread. If the sketch thread has stopped, the call ends with a timeout instead of
		// hanging.
		return future.get(20, TimeUnit.SECONDS);
	}

	// What a player sees of the sketch, read on its own thread between two draw() calls.
	record State(float x, float y, float finish, int level, boolean Click, boolean Crashed, boolean Win) {
	}

	// Lets that many draw() calls run after the last task, then gives the state they leave.
	static State frames(int count) throws Exception {
		// Starts at 1 because the reading closure below takes the last of the count frames. With
		// count = 1, no empty frames are queued.
		for (int i = 1; i < count; i++) {
			onFrame(() -> null);
		}
		return onFrame(() -> new State(game.playerX, game.playerY, game.finish.x, game.level, game.Click, game.Crashed,
				game.Win));
	}

	static void run(Runnable task) throws Exception {
		onFrame(() -> {
			task.run();
			return null;
		});
	}

	// The event reaches the sketch's handlers after that frame's draw(), as a player's would;
	// gives the state that the handlers leave, before the next draw().
	static State post(Event event) throws Exception {
		// postEvent is called from the sketch thread inside a frame's task, so the event is
		// handled after that same frame's draw().
		run(() -> game.postEvent(event));
		return frames(1);
	}

	static State press(int key, int keyCode) throws Exception {
		return post(new KeyEvent(null, 0, KeyEvent.PRESS, 0, (char) key, keyCode, false));
	}

	static State release(int key, int keyCode) throws Exception {
		return post(new KeyEvent(null, 0, KeyEvent.RELEASE, 0, (char) key, keyCode, false));
	}

	static State click() throws Exception {
		// Builds a left-button press with a click count of 1 at a fixed point on the screen.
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
				// An empty array, not null, so code that loops over the missiles still runs.
				game.missiles = new Campaign.Missile[0];
			}
		});
	}

	static void sql(String... statements) throws Exception {
		// The connection closes when the block ends, and the statements run in the order given.
		try (Connection db = DriverManager.getConnection("jdbc:mariadb://localhost/game", "root", "")) {
			for (String statement : statements) {
				db.createStatement().execute(statement);
			}
		}
	}

	@BeforeAll
	static void start() throws Exception {
		// The doubled quote is SQL's escape for an apostrophe inside a string literal.
		sql("DELETE FROM loginreg", "INSERT INTO loginreg VALUES ('ann', 5, 0, 2), ('O''Brien', 10, 1, 4), ('bob', 0, 0, 3)");
		// Registered before runSketch, so even the sketch's first draw() waits for a task.
		game.registerMethod("pre", frames);
		PApplet.runSketch(new String[] { "Campaign" }, game);
		// Blocks until the sketch thread is running and has taken its first task.
		frames(1);
	}

	/**
	 * Order(1) makes this run before the unordered tests, which change the level.
	 */
	@Test
	@Order(1)
	void startShowsLevelOneStandingStill() throws Exception {
		State title = frames(1);
		assertEquals(game.displayWidth, (int) onFrame(() -> game.width));
		assertEquals(1, title.level());
		assertFalse(title.Click());
		// Record equality compares every field, so two equal snapshots in a row mean nothing moved
		// before a start.
		assertEquals(title, frames(1));
	}

	@Test
	void fliesTheLoggedInPlayersPlane() throws Exception {
		assertArrayEquals(new float[] { 4, 150, 40, 13 },
				onFrame(() -> new float[] { game.plane, game.playerW, game.playerH, game.playerSpeed }));
		// Changes only the table, not the running sketch, whose plane was already read; the fresh
		// sketches below show the fallback to plane 1 for no logged-in row and for an empty table.
		sql("UPDATE loginreg SET loged = 0");
		Campaign nobody = new Campaign();
		nobody.connectSQL();
		assertEquals(1, nobody.plane);
		sql("DELETE FROM loginreg");
		nobody.connectSQL();
		assertEquals(1, nobody.plane);
	}

	@Test
	void spaceOrClickStartsTheLevel() throws Exception {
		level(1, false);
		State before = press(' ', 32), after = frames(1);
		assertEquals(before.finish() - 20, after.finish());
		assertEquals(before.y() + 5, after.y());
		level(1, false);
		before = click();
		assertEquals(before.finish() - 20, frames(1).finish());
	}

	@Test
	void keysFlyThePlaneInsideTheEdges() throws Exception {
		level(1, false);
		press(' ', 32);
		State before = press('d', 68);
		// 13 equals the playerSpeed checked in the plane test.
		assertEquals(before.x() + 13, frames(1).x());
		before = release('d', 68);
		State after = frames(1);
		assertEquals(before.x(), after.x());
		assertEquals(before.y() + 5, after.y());
		press(PConstants.CODED, PConstants.UP);
		// Each bound allows one step past the edge: -13 × 1.7 = -22.1 at the top, -13 on the left,
		// and 1366 - 150 + 13 = 1229 on the right for a plane 150 wide.
		assertTrue(frames(30).y() >= -13 * 1.7f);
		press(PConstants.CODED, PConstants.LEFT);
		assertTrue(frames(10).x() >= -13);
		press(PConstants.CODED, PConstants.RIGHT);
		assertTrue(frames(110).x() <= 1366 - 150 + 13);
	}

	@Test
	void missilesFlyInHomeComeBackAndCrashThePlane() throws Exception {
		level(5, true);
		assertEquals(3, (int) onFrame(() -> game.missiles.length));
		level(1, true);
		press(' ', 32);
		Campaign.Missile above = onFrame(() -> game.missiles[0]), below = onFrame(() -> game.missiles[1]);
		run(() -> {
			above.x = below.x = 1400;
			above.homing = below.homing = 1;
			above.y = game.playerY - 300;
			below.y = game.playerY + 300;
		});
		// Two tasks in a row have exactly one draw() between them, so these two reads measure a
		// single frame of motion.
		float[] before = onFrame(() -> new float[] { above.x, above.y, below.y });
		float[] after = onFrame(() -> new float[] { above.x, above.y, below.y });
		assertTrue(after[0] < before[0]);
		assertEquals(before[1] + 1, after[1]);
		assertEquals(before[2] - 1, after[2]);
		run(() -> above.x = -above.w);
		assertTrue(onFrame(() -> above.x) >= 1400);
		assertEquals(1.2f, onFrame(() -> above.sMul1 - above.h1), 0.001f); // level 1's speed, not the last one's
		run(() -> {
			below.x = game.playerX;
			below.y = game.playerY;
		});
		assertTrue(frames(1).Crashed());
	}

	@Test
	void everyLevelDrawsAndItsHazardsCrash() throws Exception {
		for (int level = 1; level <= 20; level++) {
			// If any level's draw() stopped the sketch thread, the next onFrame would time out and
			// fail the loop.
			level(level, false);
			frames(2);
		}
		level(6, false);
		assertTrue(onFrame(() -> {
			boolean fits = true;
			for (int i = 0; i < 10; i++) {
				game.initShips();
				for (Campaign.Ship ship : game.ships) {
					// Widths 450 and 500 must match ship1 and ship2, and any other width ship3.
					// The &= keeps a single mismatch false across all ten rounds.
					fits &= ship.Ship == (ship.w == 450 ? game.ship1 : ship.w == 500 ? game.ship2 : game.ship3);
				}
			}
			return fits;
		})); // each ship has its own image, of its size
		press(' ', 32);
		State sea = frames(100);
		assertTrue(sea.Crashed());
		// With the plane 40 tall, its bottom edge must end within 5 of 650.
		assertEquals(650, sea.y() + 40, 5);
		level(11, false);
		press(' ', 32);
		assertTrue(frames(100).Crashed()); // the buildings
		level(16, false);
		press(' ', 32);
		press('w', 87);
		assertTrue(frames(15).Crashed()); // the cave's roof
		level(16, false);
		press(' ', 32);
		assertFalse(frames(60).Crashed());
		// The plane is still flying at 60 frames and has crashed by 90.
		assertTrue(frames(30).Crashed()); // the cave's floor
	}

	@Test
	void crashStopsAllAndSpaceOrClickRestarts() throws Exception {
		level(1, true);
		press(' ', 32);
		frames(5);
		run(game::Crash);
		State crashed = frames(1);
		assertEquals(crashed, frames(1));
		assertEquals(0, (float) onFrame(() -> game.missiles[0].MissileSpeed));
		State restarted = press(' ', 32);
		// The restart leaves Click true, so the level is already running on level 1, with its
		// finish at 3500.
		assertEquals(new State(50, 256, 3500, 1, true, false, false), restarted);
		run(game::Crash);
		// A click after a crash gives the same state as the space key.
		assertEquals(restarted, click());
	}

	@Test
	void crossingTheFinishLineWinsAndGoesOn() throws Exception {
		level(1, false);
		press(' ', 32);
		run(() -> game.finish.x = game.playerX + game.playerW + 30);
		// The finish starts 30 ahead of the plane's right edge. After the first frame it is 10
		// ahead, so no win yet. After the second it is 10 behind, which wins.
		assertFalse(frames(1).Win());
		assertTrue(frames(1).Win());
		assertEquals(new State(50, 256, 4000, 2, false, false, false), click());
	}

	@Test
	void levelTwentyHasItsOwnFinishLineAndLevelOneFollows() throws Exception {
		level(19, false);
		press(' ', 32);
		run(() -> game.finish.x = game.playerX + game.playerW);
		assertTrue(frames(1).Win());
		State twenty = press(' ', 32);
		assertEquals(20, twenty.level());
		assertEquals(16000, twenty.finish());
		press(' ', 32);
		assertFalse(frames(10).Win());
		run(() -> game.finish.x = game.playerX + game.playerW);
		assertTrue(frames(1).Win());
		// Winning level 20 wraps to level 1, waiting for a start.
		assertEquals(new State(50, 256, 3500, 1, false, false, false), press(' ', 32));
	}

	@Test
	void debuggingKeysSwitchLevels() throws Exception {
		level(1, false);
		// These debugging presses use uppercase characters; the cave test climbs with lowercase
		// 'w' and the same keyCode 87.
		assertEquals(new State(50, 256, 4000, 2, false, false, false), press('Q', 81));
		assertEquals(new State(50, 256, 3500, 1, false, false, false), press('W', 87));
		assertEquals(1, press('W', 87).level());
		level(20, false);
		// Q stops at level 20, as W stops at level 1 above.
		assertEquals(20, press('Q', 81).level());
	}
}
