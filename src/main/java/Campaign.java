/*
 * Runs a side-scrolling plane game over twenty levels, built on a Processing sketch, with every
 * object kept as a field or inner class of one applet. setup loads images and reads the logged-in
 * player's plane from a MySQL table. It then builds the per-level scenery, missiles, finish line
 * and player through InitializeObjects. Each frame, draw paints the level's scenery back to front,
 * then drawCommon draws the finish, missiles and player, and last come the crash and win overlays.
 * All scenery scrolls left by the shared speed field and calls Crash on overlap, so setting speed
 * and gravity to zero freezes the world. Input handlers change level and rebuild everything
 * through restartGame.
 */
import de.bezier.data.sql.MySQL;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class Campaign extends PApplet {

	final int GameLevel = 1; //Choose Starting Level 

	final float GameSpeed = 20; //Choose how fast you Speed should be, Normal 20
	final float GameGravity = 5; //Choose how fast Gravity should be, Normal 5.

	boolean Click = false; //a boolean to ensure if Game has started.
	boolean Crashed = false; //a boolean to ensure if player has crashed.
	boolean Win = false; //a boolean to ensure if player has won the level.

	PFont Font;

	// Game parameters and variables
	float speed;
	float gravity;
	int level;
	float ratio = 1;

	public void setup() {
		loadStuffs();
		if (width > 1900) {
			ratio = 1.405f;
		} else {
			ratio = 1f;
		}
		// Movement values are pixels per frame, so at 30 frames per second the default speed of 20
		// scrolls the world 600 pixels a second.
		frameRate(30);
		textFont(Font);
		textAlign(CENTER, CENTER);
		level = GameLevel; // Choose starting level here
		speed = GameSpeed; //Game starting Parameters
		gravity = GameGravity;
		connectSQL(); // Logged-in player's plane, read before initPlayer()
		InitializeObjects(); //All Classes' initialization
	}

	/**
	 * The order is back to front. Background clears the frame, the level's scenery follows, then
	 * drawCommon puts the plane and missiles over it, and the overlays come last so their text
	 * sits on top.
	 */
	public void draw() {
		drawBackground();
		switch (level) { // Contains all game levels, and calls methods.
		case 1:
			drawLevel1();
			break;
		case 2:
			drawLevel2();
			break;
		case 3:
			drawLevel3();
			break;
		case 4:
			drawLevel4();
			break;
		case 5:
			drawLevel5();
			break;
		case 6:
			drawLevel6();
			break;
		case 7:
			drawLevel7();
			break;
		case 8:
			drawLevel8();
			break;
		case 9:
			drawLevel9();
			break;
		case 10:
			drawLevel10();
			break;
		case 11:
			drawLevel11();
			break;
		case 12:
			drawLevel12();
			break;
		case 13:
			drawLevel13();
			break;
		case 14:
			drawLevel14();
			break;
		case 15:
			drawLevel15();
			break;
		case 16:
			drawLevel16();
			break;
		case 17:
			drawLevel17();
			break;
		case 18:
			drawLevel18();
			break;
		case 19:
			drawLevel19();
			break;
		case 20:
			drawLevel20();
			break;
		}
		crashed(); // Restart button
		win(); // Next level button
	}

	/**
	 * This must run before InitializeObjects, because the Ship and Missile code copies these image
	 * fields into each object when it is built.
	 */
	public void loadStuffs() {
		ship1 = loadImage("ship01.png");
		ship2 = loadImage("ship02.png");
		ship3 = loadImage("ship03.png");
		plane1 = loadImage("plane01.png");
		plane2 = loadImage("plane02.png");
		plane3 = loadImage("plane03.png");
		plane4 = loadImage("plane04.png");
		missileImg1 = loadImage("missile01.png");
		missileImg2 = loadImage("missile02.png");
		missileImg3 = loadImage("missile03.png");
		missileImg4 = loadImage("missile04.png");
		// createFont takes a font name, and Processing substitutes a default font when that name
		// is not installed.
		Font = createFont("OCR A Std", 100);
	}

	/**
	 * This runs every frame while Crashed is set. Clearing the direction flags matters because
	 * keyReleased ignores keys after a crash, so a held key would otherwise stay active through
	 * the restart.
	 */
	public void crashed() {
		if (Crashed) {
			up = false;
			down = false;
			left = false;
			right = false;
			fill(200, 100, 100);
			textSize(40);
			textAlign(CENTER, CENTER);
			// Text positions assume a 1366 by 768 layout whatever the screen size, here x 683 and
			// y about 349.
			text("RESTART", 1366 / 2, 768 / 2.2f);
			// drawCommon puts speed back to GameSpeed every frame while Click is true. Zeroing it
			// again here, after drawCommon, is what keeps the world frozen at the start of the
			// next frame.
			speed = 0;
			gravity = 0;
		}

	}

	/**
	 * Clearing Crashed each frame means a collision after the finish cannot leave the game in the
	 * crashed state, so space or a click moves on to the next level instead of restarting this
	 * one.
	 */
	public void win() {
		if (Win) {
			up = false;
			down = false;
			left = false;
			right = false;
			Crashed = false;
			fill(100, 255, 100);
			textSize(40);
			textAlign(CENTER, CENTER);
			text("LEVEL" + level + " COMPLETE", 1366 / 2, 768 / 2.2f);
			textSize(35);
			fill(0, 200, 200);
			text("NEXT LEVEL", 1366 / 2, 768 / 1.8f);
			// As in crashed(), these are zeroed again every frame to undo drawCommon's reset.
			// Missiles keep their own speed, so they are stopped one by one.
			speed = 0;
			gravity = 0;
			for (int i = 0; i < missiles.length; i++) {
				missiles[i].MissileSpeed = 0;
				missiles[i].homing = 0;
			}

		}
	}

	/**
	 * This acts only on the first press after a level loads, while Click is false. Later presses,
	 * including one after a crash, leave everything here unchanged.
	 */
	public void startGame() {
		if (Click == false) {
			Click = true;
			Crashed = false;
			speed = GameSpeed;
			gravity = GameGravity;
		}
	}

	/**
	 * Click and Win are left alone, so callers set them and must change level before calling,
	 * since InitializeObjects builds everything for the current level.
	 */
	public void restartGame() {
		// Speed must be back to its game value before InitializeObjects, because Missile.missile
		// multiplies the current speed into each missile's own MissileSpeed. With speed at zero,
		// the new missiles would stay still until they respawn.
		speed = GameSpeed;
		gravity = GameGravity;
		Crashed = false;
		playerX = 50; // Player X and Y are also initialized in initPlayer(), but here for
						// quick restart
		playerY = 768 / 3;
		InitializeObjects();
	}

	/**
	 * While waiting for the start, speed and gravity are forced to zero every frame, so the
	 * scenery, finish and missiles hold still under the level banner.
	 */
	public void drawCommon() { // Common background objects
		drawfinish();
		drawMissiles();
		drawPlayer();
		if (Click == false) {
			speed = 0;
			gravity = 0;
			drawLevel();
		} else {
			speed = GameSpeed;
			gravity = GameGravity;
		}
	}

	/**
	 * Every collision check in the scenery and missile code calls this. Missiles are stopped one
	 * by one because each keeps its own MissileSpeed rather than reading speed each frame.
	 */
	public void Crash() {
		speed = 0;
		gravity = 0;
		Crashed = true;
		for (int i = 0; i < missiles.length; i++) {
			missiles[i].MissileSpeed = 0;
			missiles[i].homing = 0;
		}
	}

	/**
	 * Levels outside 1 to 20 get no background call, so the previous frame's image would remain.
	 */
	public void drawBackground() { // Background colour for each level.
		switch (level) {
		case 1:
			background(0xffADF5E2);
			break;
		case 2:
			background(0xffF5F1A6);
			break;
		case 3:
			background(0xffADF5E2);
			break;
		case 4:
			background(0);
			break;
		case 5:
			background(0);
			break;
		case 6:
			background(0xffEABC66);
			break;
		case 7:
			background(0xff7EE4FF);
			break;
		case 8:
			background(0xff96FCB9);
			break;
		case 9:
			background(0);
			break;
		case 10:
			background(0);
			break;
		case 11:
			background(0xffADF5E2);
			break;
		case 12:
			background(0xffE1F0B3);
			break;
		case 13:
			background(0xff7BAFF0);
			break;
		case 14:
			background(0);
			break;
		case 15:
			background(0);
			break;
		case 16:
			background(0xffADF5E2);
			break;
		case 17:
			background(0xffF5F1A6);
			break;
		case 18:
			background(0xffEABC66);
			break;
		case 19:
			background(0);
			break;
		case 20:
			background(0);
			break;
		}
	}

	/**
	 * Both rects are centred. The first, centred at y 760 and 160 tall, spans 680 to 840, and y
	 * 680 is the base line the Building constructor sits each building on.
	 */
	public void drawBottom() { // For building levels; the Bottom part is same.
		rectMode(CENTER);
		noStroke();
		fill(0xff6F4817);
		rect(1366 / 2, 768 - 8, 1366, 160);
		fill(0xff4F2800);
		rect(1366 / 2, 768 - 73, 1366, 30);
	}

	public void drawLevel() { // When New level starts this appears.
		fill(150, 100, 250);
		textSize(80);
		text("LEVEL " + level, 1366 / 2, 768 / 2.2f);
		textSize(30);
		fill(200, 100, 200);
		text("START", 1366 / 2, 768 / 1.8f);
	}

	/**
	 * One hundred fixed random points across the 1366 by 768 area. They do not scroll, so they act
	 * as a still sky.
	 */
	float[] starX;
	float[] starY;

	public void initStars() {
		starX = new float[100];
		starY = new float[100];
		for (int i = 0; i < 100; i++) {
			starX[i] = random(1366);
			starY[i] = random(768);
		}
	}

	public void drawStars() {
		stroke(255);
		strokeWeight(1);
		for (int i = 0; i < 100; i++) {
			point(starX[i], starY[i]);
		}
	}

	public void drawfinish() {
		finish.Draw();
	}

	/**
	 * x is the right edge of the band. The two vertical lines stand 100 pixels apart, and the
	 * letters are centred between them at x minus 50.
	 */
	class FinishLine {
		float x;
		float l;

		FinishLine(float _x) {
			x = _x;
		}

		// Makes so that drawfinish() will use it directly.
		public void Draw() { // LevelColors must be considered because of repetition; end line should have
								// different colors.
			switch (level) {
			case 1:
				fill(100, 255, 100, 200);
				stroke(100, 255, 100, 200);
				break;
			case 2:
				fill(100, 150, 255, 200);
				stroke(100, 150, 255, 200);
				break;
			case 3:
				fill(100, 150, 255, 200);
				stroke(100, 150, 255, 200);
				break;
			case 4:
				fill(255);
				stroke(255);
				break;
			case 5:
				fill(255);
				stroke(255);
				break;
			case 6:
				fill(255);
				stroke(255);
				break;
			case 7:
				fill(255);
				stroke(255);
				break;
			case 8:
				fill(255);
				stroke(255);
				break;
			case 9:
				fill(255);
				stroke(255);
				break;
			case 10:
				fill(255);
				stroke(255);
				break;
			case 11:
				fill(100, 150, 200, 200);
				stroke(100, 150, 200, 200);
				break;
			case 12:
				fill(100, 150, 200, 200);
				stroke(100, 150, 200, 200);
				break;
			case 13:
				fill(255);
				stroke(255);
				break;
			case 14:
				fill(255);
				stroke(255);
				break;
			case 15:
				fill(255);
				stroke(255);
				break;
			case 16:
				fill(100, 255, 100, 200);
				stroke(100, 255, 100, 200);
				break;
			case 17:
				fill(255);
				stroke(255);
				break;
			case 18:
				fill(100, 255, 100, 200);
				stroke(100, 255, 100, 200);
				break;
			case 19:
				fill(255);
				stroke(255);
				break;
			case 20:
				fill(255);
				stroke(255);
				break;
			}
			rectMode(CORNER);
			strokeWeight(10);
			line(x - 100, 0, x - 100, 768);
			line(x, 0, x, 768);
			textSize(100);
			textAlign(CENTER, CENTER);
			text("F", x - 50, 150);
			text("I", x - 50, 250);
			text("N", x - 50, 350);
			text("I", x - 50, 450);
			text("S", x - 50, 550);
			text("H", x - 50, 650);
			// The band moves after drawing, so the win test below uses next frame's position.
			x -= speed;

			// The win test uses the right line only, not the band. In level 1 the line starts at
			// 3500, and with the plane held at x 50 and 130 wide, its right edge at 180 is reached
			// after (3500 - 180) / 20, about 166 frames, or roughly 5.5 seconds.
			if (playerX + playerW >= x) {
				Win = true; // Booleans can be used anywhere, if they are initialized in global.
			}

		}
	}

	FinishLine finish;

	PImage missileImg1;
	PImage missileImg2;
	PImage missileImg3;
	PImage missileImg4;
	Missile missiles[];

	/**
	 * Per level, No sets the missile count, m1 and m2 set the bounds of the speed multiplier, and
	 * Hom is added to each missile's own homing rate. The first missile starts just off the right
	 * edge at x 1400 and the others trail 600 apart, so for level 5 they start at 1400, 2000 and
	 * 2600.
	 */
	public void initMissiles() {
		float x = 1400;
		int No = 2;
		float m1 = 1;
		float m2 = 1;
		float Hom = 0; // Homing Value
		switch (level) {
		case 1:
			No = 2;
			m1 = 1.2f;
			m2 = 1.8f;
			Hom = 1;
			break;
		case 2:
			No = 2;
			m1 = 1.3f;
			m2 = 1.8f;
			Hom = 1.1f;
			break;
		case 3:
			No = 2;
			m1 = 1.3f;
			m2 = 1.9f;
			Hom = 1.2f;
			break;
		case 4:
			No = 2;
			m1 = 1.4f;
			m2 = 2;
			Hom = 1.3f;
			break;
		case 5:
			No = 3;
			m1 = 1.2f;
			m2 = 1.8f;
			Hom = 1;
			break;
		case 6:
			No = 3;
			m1 = 1.3f;
			m2 = 1.8f;
			Hom = 1.1f;
			break;
		case 7:
			No = 3;
			m1 = 1.3f;
			m2 = 2;
			Hom = 1.2f;
			break;
		case 8:
			No = 3;
			m1 = 1.4f;
			m2 = 2.1f;
			Hom = 1.3f;
			break;
		case 9:
			No = 3;
			m1 = 1.5f;
			m2 = 2.2f;
			Hom = 1.4f;
			break;
		case 10:
			No = 3;
			m1 = 1.6f;
			m2 = 2.4f;
			Hom = 1.5f;
			break;
		case 11:
			No = 2;
			m1 = 1.4f;
			m2 = 2.1f;
			Hom = 1.6f;
			break;
		case 12:
			No = 2;
			m1 = 1.7f;
			m2 = 2.6f;
			Hom = 1.7f;
			break;
		case 13:
			No = 2;
			m1 = 1.8f;
			m2 = 2.7f;
			Hom = 1.8f;
			break;
		case 14:
			No = 3;
			m1 = 1.8f;
			m2 = 2.8f;
			Hom = 1.8f;
			break;
		case 15:
			No = 3;
			m1 = 1.8f;
			m2 = 3;
			Hom = 2;
			break;
		case 16:
			No = 2;
			m1 = 1.5f;
			m2 = 2;
			Hom = 2.1f;
			break;
		case 17:
			No = 2;
			m1 = 1.6f;
			m2 = 2.1f;
			Hom = 2.2f;
			break;
		case 18:
			No = 2;
			m1 = 1.7f;
			m2 = 2.2f;
			Hom = 2.3f;
			break;
		case 19:
			No = 2;
			m1 = 1.8f;
			m2 = 2.3f;
			Hom = 2.4f;
			break;
		case 20:
			No = 3;
			m1 = 1.5f;
			m2 = 2;
			Hom = 2;
			break;
		}

		missiles = new Missile[No]; // Looping parameters will always be changed depending on the level.

		for (int i = 0; i < missiles.length; i++) {
			missiles[i] = new Missile();
			// missile() reads the global speed and level at this moment, so both must already hold
			// the values for the new level.
			missiles[i].missile(x, m1, m2, Hom);
			x += 600;
		}
	}

	/**
	 * The finish distance grows by 500 pixels a level up to level 15 and by 1000 after that. Only
	 * levels 1 to 20 assign a line.
	 */
	public void initFinishLines() {
		switch (level) {
		case 1:
			finish = new FinishLine(3500);
			break;
		case 2:
			finish = new FinishLine(4000);
			break;
		case 3:
			finish = new FinishLine(4500);
			break;
		case 4:
			finish = new FinishLine(5500);
			break;
		case 5:
			finish = new FinishLine(6000);
			break;
		case 6:
			finish = new FinishLine(6500);
			break;
		case 7:
			finish = new FinishLine(7000);
			break;
		case 8:
			finish = new FinishLine(7500);
			break;
		case 9:
			finish = new FinishLine(8000);
			break;
		case 10:
			finish = new FinishLine(8500);
			break;
		case 11:
			finish = new FinishLine(9000);
			break;
		case 12:
			finish = new FinishLine(9500);
			break;
		case 13:
			finish = new FinishLine(10000);
			break;
		case 14:
			finish = new FinishLine(10500);
			break;
		case 15:
			finish = new FinishLine(11000);
			break;
		case 16:
			finish = new FinishLine(12000);
			break;
		case 17:
			finish = new FinishLine(13000);
			break;
		case 18:
			finish = new FinishLine(14000);
			break;
		case 19:
			finish = new FinishLine(15000);
			break;
		case 20:
			finish = new FinishLine(16000);
			break;
		}
	}

	/**
	 * Only levels whose draw method uses mountains, hills or platforms build them here. The other
	 * levels leave these arrays as they were, because they never draw them.
	 */
	public void InitBackground() {
		switch (level) {
		case 1:
			initMountains();
			break;
		case 2:
			initHills();
			break;
		case 3:
			initPlatforms();
			break;
		case 4:
			initMountains();
			break;
		case 5:
			initPlatforms();
			break;
		case 11:
			initMountains();
			break;
		case 12:
			initHills();
			break;
		case 13:
			initHills();
			break;
		case 14:
			initMountains();
			break;
		case 15:
			initMountains();
			break;

		}
	}

	/**
	 * Every start and restart runs this, so each attempt gets fresh random layouts for ships,
	 * clouds, buildings, stars and cave walls. Seas, ships, stars, caves, clouds and buildings are
	 * built whatever the level.
	 */
	public void InitializeObjects() {
		initSeas();
		initShips();
		initStars();
		initCaves();
		initClouds();
		initPlayer();
		initMissiles();
		initBuildings();
		initFinishLines();
		InitBackground();
	}

	public void keyPressed() { // Only Keyboard controls for the gamemodes and player.
		if (key == ' ') {
			// After a crash Click is still true, so startGame does nothing and restartGame resumes
			// play at once, without the level banner.
			startGame();
			if (Crashed == true) {
				restartGame();
			}
		}
		if (level >= 0 && level <= 20) { // Debugging keys, allows switching between levels intantly.
			// Only the upper-case letters switch levels. The calls to min and max clamp the result
			// to 1 through 20.
			if (key == 'Q') {
				level = min(level + 1, 20);
				Win = false;
				Click = false;
				restartGame();
			}
			if (key == 'W') {
				level = max(level - 1, 1);
				Win = false;
				Click = false;
				restartGame();
			}
		}
		// Movement flags are set only during live play. Otherwise the plane could be steered
		// behind the restart or next-level text.
		if (Click && Crashed == false && Win == false) { // Keys for player movement, includes if statements for
															// booleans
			if (key == 'w' || keyCode == UP) { // to ensure the game hasn't crashed ...
				up = true;
			}
			if (key == 's' || keyCode == DOWN) { // otherwise the player can move in the restart menu.
				down = true;
			}
			if (key == 'a' || keyCode == LEFT) {
				left = true;
			}
			if (key == 'd' || keyCode == RIGHT) {
				right = true;
			}
		}
		if (Win && key == ' ') {
			// level % 20 + 1 advances one level and wraps, so 7 becomes 8 and 20 becomes 1.
			level = level % 20 + 1; // game's won booleans, also keyboard inputs. After level 20 comes level 1 again.
			Win = false;
			Click = false;
			restartGame();
		}
	}

	/**
	 * A click anywhere on the screen counts, not only on the drawn button text. It does the same
	 * as the space bar: start, restart after a crash, or go on after a win.
	 */
	public void mousePressed() {
		startGame();
		if (Crashed == true) {
			restartGame();
		}
		if (Win) {
			level = level % 20 + 1;
			restartGame();
			Win = false;
			Click = false;
		}
	}

	/**
	 * When play is not live, these flags are cleared instead by crashed(), win() or initPlayer.
	 */
	public void keyReleased() {
		if (Click && Crashed == false && Win == false) { // Resets the player movements when keys are released.
			if (key == 'w' || keyCode == UP) {
				up = false;
			}
			if (key == 's' || keyCode == DOWN) {
				down = false;
			}
			if (key == 'a' || keyCode == LEFT) {
				left = false;
			}
			if (key == 'd' || keyCode == RIGHT) {
				right = false;
			}
		}
	}

	public void drawLevel1() {
		drawMountains();
		drawClouds();
		drawCommon();

	}

	public void drawLevel2() {
		drawHills();
		drawClouds();
		drawCommon();
	}

	public void drawLevel3() {
		drawPlatforms();
		drawClouds();
		drawCommon();

	}

	public void drawLevel4() {
		drawStars();
		drawMountains();
		drawClouds();
		drawCommon();

	}

	public void drawLevel5() {
		drawStars();
		drawPlatforms();
		drawClouds();
		drawCommon();
	}

	public void drawLevel6() {
		// The ship image's bottom edge is at 670 while the sea surface sits at 650, so the lower
		// 20 pixels of each hull are hidden behind the sea drawn next.
		drawShips(670);
		drawSeas(650);
		drawClouds();
		drawCommon();
	}

	public void drawLevel7() {
		drawShips(650);
		drawSeas(630);
		drawClouds();
		drawCommon();
	}

	public void drawLevel8() {
		drawShips(630);
		drawSeas(610);
		drawClouds();
		drawCommon();
	}

	public void drawLevel9() {
		drawShips(610);
		drawStars();
		drawSeas(590);
		drawClouds();
		drawCommon();
	}

	public void drawLevel10() {
		drawShips(580);
		drawStars();
		drawSeas(570);
		drawClouds();
		drawCommon();
	}

	public void drawLevel11() {
		drawMountains();
		drawBottom();
		drawBuildings();
		drawClouds();
		drawCommon();
	}

	public void drawLevel12() {
		drawHills();
		drawBottom();
		drawBuildings();
		drawClouds();
		drawCommon();
	}

	public void drawLevel13() {
		drawHills();
		drawBottom();
		drawBuildings();
		drawClouds();
		drawCommon();
	}

	public void drawLevel14() {
		drawStars();
		drawMountains();
		drawBottom();
		drawBuildings();
		drawClouds();
		drawCommon();
	}

	public void drawLevel15() {
		drawStars();
		drawMountains();
		drawBottom();
		drawBuildings();
		drawClouds();
		drawCommon();
	}

	public void drawLevel16() {
		// The number is the thickness of each cave wall. For example, 80 leaves a gap from 80 to
		// 688, and 150 in level 20 leaves only 468 pixels.
		drawCave(80);
		drawCommon();
	}

	public void drawLevel17() {
		drawCave(100);
		drawCommon();
	}

	public void drawLevel18() {
		drawCave(120);
		drawCommon();
	}

	public void drawLevel19() {
		drawStars();
		drawCave(140);
		drawCommon();
	}

	public void drawLevel20() {
		drawCave(150);
		drawCommon();
	}

	public void drawMissiles() { // Loops missiles and their movement.
		for (int i = 0; i < missiles.length; i++) {
			missiles[i].Draw();
		}
	}

	/**
	 * missile() acts as the initializer. Draw calls it again each time the missile leaves the
	 * screen, so type, height and speed are re-rolled on every pass.
	 */
	class Missile {
		float x, y, w, h;
		float h1, h2;
		float MissileSpeed;
		float speedMul;
		float sMul1;
		float sMul2;
		float homing;
		float m1, m2, Hom; // The level's values, kept for respawning
		PImage Missile;

		public void missile(float _x, float _sMul1, float _sMul2, float hom) {
			// The spawn height band depends on the level group. A level above 20 would keep the
			// previous y.
			if (level <= 5) {
				y = random(0, 768);
			} else if (level <= 10) {
				y = random(0, 600);
			} else if (level <= 15) {
				y = random(200, 500);
			} else if (level <= 20) {
				y = random(0, 500);
			} // Differences of levels for missiles to spawn.

			x = _x;
			m1 = _sMul1;
			m2 = _sMul2;
			Hom = hom;
			// random(0, 11) cast to int gives 0 through 10. The first type then has a 4 in 11
			// chance, the next two 3 in 11 each, and the large missile 1 in 11.
			switch ((int) random(0, 11)) { // Random cases for Missile types.
			case 0:
			case 1:
			case 2:
			case 3:
				w = 110;
				h = 30;
				Missile = missileImg1;
				h1 = -0.3f;
				h2 = 0;
				homing = 0;
				break;
			case 4:
			case 5:
			case 6:
				w = 70;
				h = 20;
				Missile = missileImg2;
				h1 = 0.3f;
				h2 = 0.4f;
				homing = -0.8f;
				break;
			case 7:
			case 8:
			case 9:
				w = 90;
				h = 30;
				Missile = missileImg3;
				h1 = -0.8f;
				h2 = -0.5f;
				homing = 1;
				break;
			case 10:
				w = 300;
				h = 80;
				Missile = missileImg4;
				h1 = -1f;
				h2 = -0.8f;
				homing = -1;
				break;
			}
			// The type offsets shift the level's bounds. For example, level 1 (1.2 to 1.8) with
			// the third type (-0.8, -0.5) gives 0.4 to 1.3, which at speed 20 is 8 to 26 pixels a
			// frame.
			sMul1 = _sMul1 + h1; // Speed Multiplyers for random
			sMul2 = _sMul2 + h2;
			MissileSpeed = speed * random(sMul1, sMul2);
			// Homing is the type's base plus the level value. In level 1 the second type gets -0.8
			// + 1 = 0.2, and the large missile gets -1 + 1 = 0, so it flies straight. A negative
			// total moves the missile away from the plane.
			homing += hom;
		}

		public void Draw() {
			image(Missile, x, y, w, h);
			if (Click && !Crashed) { // If game has started and hasn't crashed. Otherwise they would move.
				x -= MissileSpeed;
				// The missile steps a fixed homing amount toward playerY each frame. When it is
				// closer than one step, it can swing back and forth past the plane's y.
				if (y > playerY) {
					y -= homing; // Homing y lowers MissileY to get closer to playerY, and thus positive or
									// negative.
				} else if (y < playerY) {
					y += homing;
				}
			}
			// The missile respawns only once it is fully off the left edge. It reappears 1400 to
			// 1800 pixels right and is re-rolled with the level values it stored.
			if (x + w < 0) {
				x = random(1400, 1800);
				missile(x, m1, m2, Hom);
			}
			// The box test trims 10 pixels off the plane's right edge, the missile's right edge
			// and the missile's top, so glancing contact does not count.
			if (playerX + playerW - 10 > x && playerX < x + w - 10 && playerY + playerH > y + 10
					&& playerY < y + h) {
				Crash();
			}
		}
	}

	/**
	 * Set in keyPressed and read each frame in drawPlayer, so holding a key moves the plane
	 * steadily.
	 */
	boolean up, down;
	boolean left, right;
	PImage plane1;
	PImage plane2;
	PImage plane3;
	PImage plane4;
	PImage planeImg;
	float playerX, playerY;
	float playerW, playerH;
	float playerSpeed;

	/**
	 * The plane value from the database chooses size and step, with faster planes moving more per
	 * frame. Position and flags reset here so each restart begins from the same spot.
	 */
	public void initPlayer() { // This is done here for restartGame;
		playerX = 50;
		playerY = 768 / 3;
		switch (plane) {
		case 1:
			planeImg = plane1;
			playerW = 130;
			playerH = 60;
			playerSpeed = 5;
			break;
		case 2:
			planeImg = plane2;
			playerW = 150;
			playerH = 60;
			playerSpeed = 7;
			break;
		case 3:
			planeImg = plane3;
			playerW = 150;
			playerH = 60;
			playerSpeed = 11;
			break;
		case 4:
			planeImg = plane4;
			playerW = 150;
			playerH = 40;
			playerSpeed = 13;
			break;
		}
		up = false;
		down = false;
		left = false;
		right = false;
	}

	public void drawPlayer() {
		if (plane == 3) {
			tint(150, 100, 255);
		}
		image(planeImg, playerX, playerY, playerW, playerH);
		tint(255, 255);
		// The clamping runs before this frame's movement, so the plane can pass an edge by one
		// step and is pulled back on the next frame. Only the left, top and right edges are
		// clamped.
		if (playerX <= 0) {
			playerX = 0;
		}
		if (playerY <= 0) {
			playerY = 0;
		}
		if (playerX + playerW >= 1366) {
			playerX = 1366 - playerW;
		}
		if (up) {
			// Climbing is 1.7 times the step so it can beat gravity. For plane 1, going up nets
			// 8.5 - 5 = 3.5 pixels a frame, while going down nets 5 + 5 = 10.
			playerY -= playerSpeed * 1.7f;
		}
		if (down) {
			playerY += playerSpeed;
		}
		if (left) {
			playerX -= playerSpeed;
		}
		if (right) {
			playerX += playerSpeed;
		}
		// Gravity pulls only after the start. It is also zero while the world is frozen, because
		// crashed() and win() zero it.
		if (Click) {
			playerY += gravity;
		}
	}

	final String user = "root";
	final String pass = "";
	final String database = "game";
	String username = "";
	int coin = 0;
	int status = 0;
	int increment = 0;
	/**
	 * Stays at 1 when no logged-in row is found, so initPlayer then uses the first plane.
	 */
	int plane = 1;
	MySQL db;

	/**
	 * The first query scans the rows and stops at the first one with loged equal to 1. If none has
	 * it, username ends up as the last row's name, and the second query, which also requires loged
	 * = 1, returns nothing, so plane keeps its default.
	 */
	public void connectSQL() {
		db = new MySQL(this, "localhost", database, user, pass);
		db.connect();
		db.query("SELECT * FROM loginreg");
		while (db.next()) {
			username = db.getString("u_username");
			coin = db.getInt("u_coins");
			status = db.getInt("loged");
			if (status == 1) {
				break;
			}
		}
		// Escape backslashes and quotes so the user name stays inside the string literal.
		String safeName = username.replace("\\", "\\\\").replace("'", "\\'");
		db.query("SELECT plane FROM loginreg WHERE loged = 1 AND u_username = '" + safeName + "'");
		if (db.next()) {
			plane = db.getInt("plane");
		}
	}

	Building buildings[];

	float bX;
	float bW;
	float bH;

	/**
	 * This always builds 40 buildings. Their height tops out at a level value rising from 100 in
	 * level 11 to 220 in level 15.
	 */
	public void initBuildings() {

		buildings = new Building[40];
		bX = 0;
		float bw = 0;
		float h2 = 0;
		switch (level) { // For Levels 11 to 15, they can't be too hard from 16 to 19 these can be altered
							// with.
		case 11:
			h2 = 100;
			break;
		case 12:
			h2 = 130;
			break;
		case 13:
			h2 = 160;
			break;
		case 14:
			h2 = 190;
			break;
		case 15:
			h2 = 220;
			break;
		}
		for (int i = 0; i < buildings.length; i++) { // Building Loop
			bW = random(60, 100);
			bH = random(60, h2);

			// Adding the previous width minus half of it minus half the new width moves by half of
			// each, so centred rects touch edge to edge. The first lands at W/2, its left edge at
			// 0, and widths 80 then 60 put the next centre 70 further on.
			bX += bw - (bw / 2 - bW / 2);
			buildings[i] = new Building(bX, bW, bH);
			// After the loop bX holds the last building's centre, which move() uses as the respawn
			// position.
			bw = bW;
		}

	}

	public void drawBuildings() {
		for (int i = 0; i < buildings.length; i++) {
			buildings[i].Draw();
			buildings[i].move();
		}
	}

	class Building {
		float x;
		float y;
		float w;
		float h;
		int r, g, b;
		int sr, sg, sb;

		Building(float _x, float _w, float _h) {
			x = _x;
			w = _w;
			h = _h;
			// With the CENTER rect mode set by drawBottom, a centre at 680 - h/2 puts the
			// building's base on the ground line at 680.
			y = (768 - 88) - h / 2;

			r = (int) random(0, 155);
			g = (int) random(0, 155);
			b = (int) random(0, 155);

			sr = (int) random(0, 100);
			sg = (int) random(0, 100);
			sb = (int) random(0, 100);
		}

		public void Draw() {
			fill(r, g, b);
			strokeWeight(4);
			stroke(sr, sg, sb);
			rect(x, y, w, h);

			strokeWeight(2);
			// The window outline is the wall colour darkened by 10 per channel.
			stroke(r - 10, g - 10, b - 10);
			fill(0xffDBF56A); // Windows, for and evenly positioned
			rect(x - w / 4, y - h / 4, w / 4, h / 5);
			rect(x - w / 4, y + h / 4, w / 4, h / 5);
			rect(x + w / 4, y + h / 4, w / 4, h / 5);
			rect(x + w / 4, y - h / 4, w / 4, h / 5);
		}

		public void move() {
			x -= speed;
			if (x < -w / 2) {
				x = bX;
				y = (768 - 88) - h / 2;
			}
			// Only the roof and the two sides are tested, each with a 10 pixel margin, so flying
			// between buildings below roof level is impossible.
			if (playerY + playerH > y - h / 2 + 10 && playerX + playerW > x - w / 2 + 10
					&& playerX < x + w / 2 - 10) {
				Crash();
			}
		}

	}

	float caveX = 0;
	float x;
	float y;
	float[] vertices1;

	public void initCaves() {
		// One small random offset per vertex gives the cave walls their jagged edge. The same
		// offsets serve both walls, so the walls mirror each other.
		vertices1 = new float[1366];
		for (int i = 0; i < 1366; i++) {
			vertices1[i] = random(-5, 5);
		}
		x = 0;
	}

	public void drawCave(float _h) {
		int c = 0;
		fill(0, 0);

		noStroke();
		switch (level) {
		case 16:
			c = 0xffC18639;
			break;
		case 17:
			c = 0xff83550F;
			break;
		case 18:
			c = 0xff418B31;
			break;
		case 19:
			c = 0xff765319;
			break;
		case 20:
			c = 0xffB47D24;
			break;
		}
		// The colour is drawn with alpha 180, so the cave walls are partly see-through.
		fill(c, 180);

		pushMatrix();
		x -= speed;
		translate(x, y);
		beginShape();
		vertex(0, 0);
		// Vertices sit 20 pixels apart, so each wall runs 1366 × 20 = 27320 pixels before the
		// shape closes.
		for (int i = 0; i < 1366; i++) {
			vertex(caveX + i * 20, _h + vertices1[i]);
		}
		vertex(1366, -768);
		endShape();
		beginShape();
		vertex(0, 768);
		for (int i = 0; i < 1366; i++) {
			vertex(caveX + i * 20, 768 - _h + vertices1[i]);
		}
		vertex(1366, 768 * 2);
		endShape();
		popMatrix();

		// The crash test uses the straight band between the walls and ignores the jagged offsets.
		// For a wall of 80 the plane must keep between y 80 and 688.
		if (playerY < _h || playerY + playerH > 768 - _h) {
			Crash();
		}
	}

	float seaX;
	float seaY;
	float[][] seaV;
	PImage ship1;
	PImage ship2;
	PImage ship3;
	Ship ships[];
	Cloud clouds[];
	Hill hills[];
	float Hillx;
	Mountain mountains[];
	float MountX;
	Platform platforms[];
	float PlatX;

	/**
	 * 2000 wave points sit 200 pixels apart from x -100. Taking sin of these widely spaced x
	 * values gives uneven wave heights within plus or minus 10.
	 */
	public void initSeas() {
		seaX = -100;
		seaV = new float[2000][2];
		for (int i = 0; i < seaV.length; i++) {
			seaV[i][0] = seaX;
			seaV[i][1] = sin(seaX) * 10;
			seaX += 200;
		}
	}

	public void drawSeas(float Y) {
		switch (level) {
		case 6:
			fill(100, 150, 255);
			break;
		case 7:
			fill(125, 150, 255);
			break;
		case 8:
			fill(70, 110, 255);
			break;
		case 9:
			fill(0xff354793);
			break;
		case 10:
			fill(0xff304083);
			break;
		}

		stroke(255);
		strokeWeight(10);
		beginShape();
		vertex(-100, 768);
		for (int i = 0; i < seaV.length; i++) {
			// Only points within 250 pixels of the visible width become vertices. The rest still
			// move each frame but add nothing to the shape.
			if (seaV[i][0] > 0 - 250 && seaV[i][0] < 1366 + 250) {
				vertex(seaV[i][0], Y + seaV[i][1]);
			}
		}
		vertex(1366 + 100, 768);
		endShape();
		for (int i = 0; i < seaV.length; i++) {
			// The sea scrolls at half speed, behind the foreground layer.
			seaV[i][0] -= speed / 2;
		}
		// The crash line is the flat level Y, so the waves do not affect it.
		if (playerY + playerH > Y) {
			Crash();
		}
	}

	public void initShips() {
		// The first ship appears somewhere between 100 and 2000, and each later one comes 1000 to
		// 5000 pixels further on.
		float shipX = random(100, 2000);
		ships = new Ship[8];
		for (int i = 0; i < ships.length; i++) {
			ships[i] = new Ship(shipX);
			shipX += random(1000, 5000);
		}
	}

	public void drawShips(float y) {
		for (int i = 0; i < ships.length; i++) {
			ships[i].Draw(y);
		}
	}

	class Ship {

		float x, y;
		float w, h;
		PImage Ship;

		Ship(float _x) {
			x = _x;
			switch ((int) random(1, 4)) {
			case 1:
				Ship = ship1;
				w = 450;
				h = 170;
				break;
			case 2:
				Ship = ship2;
				w = 500;
				h = 150;
				break;
			case 3:
				Ship = ship3;
				w = 400;
				h = 130;
				break;
			}
		}

		/**
		 * The y passed in is the image's bottom edge, so the image is drawn h pixels above it.
		 */
		public void Draw(float y) {
			image(Ship, x, y - h, w, h);
			x -= speed / 2;
			if (playerY + playerH > y + 40 && playerX + playerW > x && playerX < x + w) {
				Crash();
			}
		}
	}

	public void initClouds() {
		clouds = new Cloud[5];
		for (int i = 0; i < clouds.length; i++) {
			clouds[i] = new Cloud();
		}
	}

	public void drawClouds() {
		for (int i = 0; i < clouds.length; i++) {
			clouds[i].move();
		}
	}

	class Cloud {
		float x, y, size;

		Cloud() {
			x = random(0, 1400);
			y = random(50, 250);
			size = random(50, 90);
		}

		public void resetCoords() {
			x = random(1500, 1800);
			y = random(0, 300);
			size = random(50, 90);
		}

		public void move() {
			fill(255);
			noStroke();
			ellipseMode(CENTER);
			ellipse(x, y, size, size);
			ellipse(x + size / 2, y + size / 3, size * 0.9f, size * 0.9f);
			ellipse(x, y + size / 1.5f, size * 0.85f, size * 0.85f);
			ellipse(x - size / 1.5f, y + size / 4, size * 0.9f, size * 0.9f);
			ellipse(x - size / 1.4f, y + size / 1.5f, size * 1.1f, size * 0.7f);
			ellipse(x - size * 1.25f, y + size / 2, size * 0.75f, size * 0.75f);
			// Lower clouds move faster. At speed 20 a cloud at y 200 moves 4.3 pixels a frame, and
			// the constant 0.3 keeps clouds drifting even while the world is frozen.
			x -= speed * (y / 1000) + 0.3f;
			if (x < -300) {
				resetCoords();
			}
		}
	}

	public void initHills() {
		Hillx = -200;
		float y = 1000;
		switch (level) {
		case 2:
			y = 1000;
			break;
		case 11:
			y = 900;
			break;
		case 12:
			y = 900;
			break;
		}
		hills = new Hill[15];
		for (int i = 0; i < hills.length; i++) {
			float w = random(500, 2000);
			float h = random(700, 900);
			hills[i] = new Hill(Hillx, y, w, h);
			// Each next hill starts before the previous one ends, overlapping by a fifth to a
			// seventh of its width, so the chain has no gaps.
			Hillx += w - w / random(5, 7);
		}
	}

	public void drawHills() {
		for (int i = 0; i < hills.length; i++) {
			hills[i].Draw();
		}
	}

	class Hill {
		float x, y;
		float w, h;

		Hill(float _x, float _y, float _w, float _h) {
			x = _x;
			y = _y;
			w = _w;
			h = _h;
		}

		public void Draw() {
			ellipseMode(CENTER);
			noStroke();
			switch (level) {
			case 2:
				fill(0xff75FCAC);
				break;
			case 11:
				fill(0xff75FCAC);
				break;
			case 12:
				fill(0xffF7BD50);
				break;
			}
			ellipse(x, y, w, h);
			x -= speed / 2;
			// A hill that has gone far off the left edge jumps to Hillx, which still holds the end
			// of the chain built in initHills.
			if (x <= -3000) {
				x = Hillx;
			}
		}
	}

	public void initMountains() {
		MountX = -500;
		float y = 700;
		if (level == 1 || level == 4) {
			y = 800;
		} else if (level == 11 || level == 14 || level == 15) {
			y = 700;
		}
		mountains = new Mountain[40];
		for (int i = 0; i < mountains.length; i++) {
			float w = random(400, 800);
			float h = random(250, 300);
			mountains[i] = new Mountain(MountX, y, w, h);
			// As with hills, each triangle overlaps the previous one by a third to a seventh of
			// its width.
			MountX += w - w / random(3, 7);
		}
	}

	public void drawMountains() {
		for (int i = 0; i < mountains.length; i++) {
			mountains[i].Draw();
		}
	}

	class Mountain {
		float x, y;
		float w, h;

		Mountain(float _x, float _y, float _w, float _h) {
			x = _x;
			y = _y;
			w = _w;
			h = _h;
		}

		public void Draw() {
			noStroke();
			switch (level) {
			case 1:
				fill(0xffD89B4F);
				break;
			case 4:
				fill(0xff054C0C);
				break;
			case 11:
				fill(0xff9CEA66);
				break;
			case 14:
				fill(0xffD3AA5E);
				break;
			case 15:
				fill(0xffD3AA5E);
				break;
			}
			triangle(x, y, x + w / 2, y - h, x + w, y);
			x -= speed / 2;
			if (x <= -1100) {
				MountX = 1400;
			}
		}
	}

	public void initPlatforms() {
		PlatX = -1000;
		float y = 900;
		platforms = new Platform[30];
		for (int i = 0; i < platforms.length; i++) {
			float w = random(350, 1000);
			float h = random(300, 600);
			platforms[i] = new Platform(PlatX, y, w, h);
			// Each step is half the width less 20, so these centred rects overlap their
			// neighbours. With the centre at y 900 and heights of 300 to 600, the tops fall
			// between 600 and 750.
			PlatX += w - 20 - w / 2;
		}
	}

	public void drawPlatforms() {
		for (int i = 0; i < platforms.length; i++) {
			platforms[i].Draw();
		}
	}

	class Platform {
		float x, y;
		float w, h;

		Platform(float _x, float _y, float _w, float _h) {
			x = _x;
			y = _y;
			w = _w;
			h = _h;
		}

		public void Draw() {
			switch (level) {
			case 3:
				fill(0xff5BFAAE);
				break;
			case 5:
				fill(0xff673D0B);
				break;
			}
			noStroke();
			rectMode(CENTER);
			rect(x, y, w, h);
			x -= speed / 2;
			if (x <= -1000) {
				x = PlatX;
			}
		}
	}

	/**
	 * Processing requires the fullScreen call to be in settings(). P2D selects the OpenGL 2D
	 * renderer, and all drawing still uses fixed 1366 by 768 coordinates.
	 */
	public void settings() {
	 fullScreen(P2D);
	}

	/**
	 * The sketch class name goes first, and any command-line arguments are appended after it for
	 * PApplet.main.
	 */
	static public void main(String[] passedArgs) {
	String[] appletArgs = new String[] {
	 "Campaign"
	};
	if (passedArgs !=null) {
	PApplet.main(concat(appletArgs, passedArgs));
	} else {
	 PApplet.main(appletArgs);
	}
	}
}
