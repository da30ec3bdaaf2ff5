/*
 * Runs the match puzzles on Android. onCreate loads the settings, builds the scene and the pieces
 * every level shares, and opens the level stored in the settings. While the activity is resumed, a
 * main-thread handler steps the scene about every 16 ms. Each level is either a MatchGrid loaded
 * from a level file or an EquationRow whose cells get starting digits. Opening a level resets the
 * static move counters that checkSolution reads. When the counts and the shapes or the equation
 * are right, levelSolved locks touch, stores the next level's one-based number in encoded form,
 * saves the same bytes as a snapshot and offers to open that level.
 */
package com.brivavik.movethematchespuzzles;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;

import org.andengine.audio.Sound;
import org.andengine.c.Scene;
import org.andengine.c.Text;
import org.andengine.c.b.ParticleSystem;
import org.andengine.c.b_2;
import org.andengine.opengl.TextureRegion;
import org.andengine.opengl.VertexBufferObjectManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start: builds the scene, the frame pool, the side pile, the texts, sounds and effects, opens
 * the level reached, and holds the play state that the touch handler and the checks share.
 */
public class GameMatchesActivity extends Activity {

	static final String TAG = "MatchesPuzzles";
	/**
	 * The scene's coordinate space: onTouchEvent scales view pixels into it, and a display
	 * narrower than CAMERA_WIDTH pixels sets isSmallScreen.
	 */
	static final float CAMERA_WIDTH = 480, CAMERA_HEIGHT = 800;

	/**
	 * openLevel turns a level's mode into moveMode, addMode and unlimitedMode. REMOVE is the mode
	 * that leaves all three false, so checkSolution then compares removedCount with the limit.
	 */
	static final int MOVE = 0, ADD = 1, REMOVE = 2, UNLIMITED = 3;

	/** One level: a grid read from assets/lvl, or an equation of starting digits. */
	static final class Level {
		/**
		 * A grid level has null equation fields and a false operatorShown; an equation level has a
		 * null gridType, zero sizes and a null file. openLevel tells the two kinds apart only by
		 * gridType being null.
		 */
		final MatchGrid.GridType gridType;
		/**
		 * shapes is the exact total of squares or triangles that checkSolution requires; equation
		 * levels leave it 0.
		 */
		final int cols, rows, shapes;
		final float margin, cellSize;
		final String file;
		final EquationRow.EquationType equationType;
		/**
		 * One starting value per cell, in the order first, second, result, second result. Passing
		 * -333 leaves a cell with no segment lit, because TileGroup.setValue maps it to no
		 * segments.
		 */
		final int[] digits;
		final boolean operatorShown;
		/**
		 * limit is the exact number of moves checkSolution requires; in UNLIMITED mode the count
		 * check is skipped, so the 0 given there is never compared.
		 */
		final int mode, limit;

		Level(MatchGrid.GridType gridType, int cols, int rows, float margin, float cellSize, String file, int shapes,
				int mode, int limit) {
			this(gridType, cols, rows, margin, cellSize, file, shapes, null, null, false, mode, limit);
		}

		Level(EquationRow.EquationType equationType, int[] digits, boolean operatorShown, int mode, int limit) {
			this(null, 0, 0, 0, 0, null, 0, equationType, digits, operatorShown, mode, limit);
		}

		private Level(MatchGrid.GridType gridType, int cols, int rows, float margin, float cellSize, String file,
				int shapes, EquationRow.EquationType equationType, int[] digits, boolean operatorShown, int mode,
				int limit) {
			this.gridType = gridType;
			this.cols = cols;
			this.rows = rows;
			this.margin = margin;
			this.cellSize = cellSize;
			this.file = file;
			this.shapes = shapes;
			this.equationType = equationType;
			this.digits = digits;
			this.operatorShown = operatorShown;
			this.mode = mode;
			this.limit = limit;
		}
	}

	/**
	 * An index here is the level number minus one, and levelSolved wraps from the last entry back
	 * to the first. Each lattice level's margin plus half its cell size comes to the same 50-unit
	 * step: 10 + 80 / 2 and 49 + 2 / 2.
	 */
	static final Level[] LEVELS = {
			new Level(MatchGrid.GridType.BOXGRID, 3, 1, 10, 80, "box1", 2, MOVE, 1),
			new Level(EquationRow.EquationType.DIGIT_PLUS_DIGIT_EQUATION_DIGIT, new int[] {6, 4, 4}, true, MOVE, 1),
			new Level(MatchGrid.GridType.BOXCROSSGRID, 2, 1, 10, 80, "cross1", 2, ADD, 1),
			new Level(EquationRow.EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT, new int[] {5, 1, 1, 2}, true, ADD, 1),
			new Level(MatchGrid.GridType.TRIANGLEGRID, 2, 2, 49, 2, "tri1", 1, REMOVE, 2),
			new Level(EquationRow.EquationType.DIGIT_MULT_DIGIT_EQUATION_DIGIT, new int[] {2, 3, 8}, true, REMOVE, 1),
			new Level(EquationRow.EquationType.DIGIT_MULT_DIGIT_EQUATION_2DIGIT, new int[] {8, 4, -333, 7}, false,
					UNLIMITED, 0),
	};

	/**
	 * Play state is static, so it lives in the class rather than in an activity instance and
	 * survives a new activity in the same process. openLevel resets most of it for each level.
	 */
	public static boolean touchLocked, touchHandled, moveMode, addMode, unlimitedMode, debugMode, isSmallScreen,
			loadFromStorage;
	public static boolean soundEnabled = true;
	public static Tile lastRemovedTile;
	public static Tile.TileState lastRemovedState;
	/**
	 * Counts for the current level, zeroed by openLevel; updateMoveInfo and checkSolution each
	 * read the one that matters in the current mode.
	 */
	public static int moveLimit, removedCount, placedCount, addedCount;
	public static File levelDirectory;

	Scene scene;
	b_2 frameLayer;
	TextureRegion frameRegion, frameOverlayRegion, particleRegion;
	Sound errorSound, undoSound;
	org.andengine.c.f.a_2 limitMarker, limitWarning, addModeWarning;
	MatchStack moveCounter;
	FramePool framePool;
	Text moveInfo;
	ParticleSystem effect;
	ColorDialog solvedDialog;
	int snapshotLoadCount;
	boolean snapshotLoaded;

	int levelIndex;
	MatchGrid grid;
	EquationRow equation;

	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final GoogleApiClient apiClient = new GoogleApiClient();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastUpdate;
	/**
	 * Passes the seconds elapsed since the previous run, then reposts itself, so the loop
	 * continues until onPause removes it. A 48 ms gap gives the scene 0.048. onResume resets
	 * lastUpdate so that the first step after a pause doesn't include the paused time.
	 */
	private final Runnable engineUpdate = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			scene.onUpdate((now - lastUpdate) / 1000f);
			lastUpdate = now;
			handler.postDelayed(this, 16);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameSettings settings = GameSettings.getInstance();
		// Settings are read before the scene and the level, because openLevel passes isSmallScreen
		// on to grid.loadLevel.
		settings.loadSettings(this);
		soundEnabled = settings.isSound();
		loadFromStorage = settings.isFromSd();
		levelDirectory = new File(getFilesDir(), "levels");
		isSmallScreen = getResources().getDisplayMetrics().widthPixels < CAMERA_WIDTH;
		// A plain View doesn't consume touches, so they fall through to the activity's
		// onTouchEvent.
		setContentView(new View(this));
		try {
			// The scene must be built before openLevel, which uses moveCounter, moveInfo and
			// framePool.
			buildScene();
		} catch (IOException e) {
			throw new IllegalStateException("assets missing", e);
		}
		openLevel(levelFromSettings(settings.getLastLevelData()));
		// The snapshot is loaded only once the client reports a connection; a loaded snapshot may
		// then reopen a different level through loadGameData.
		apiClient.setConnectionListener(new Runnable() {
			@Override
			public void run() {
				SnapshotManager.load(GameMatchesActivity.this);
			}
		});
		apiClient.connect();
	}

	private void buildScene() throws IOException {
		AssetManager assets = getAssets();
		frameRegion = TextureRegion.fromAsset(assets, "gfx/frame.png");
		frameOverlayRegion = TextureRegion.fromAsset(assets, "gfx/frame_overlay.png");
		particleRegion = TextureRegion.fromAsset(assets, "gfx/particle.png");
		scene = new Scene();
		frameLayer = new b_2();
		scene.b(frameLayer);
		// indicator adds each sprite to the scene, so it needs scene to exist.
		limitMarker = indicator(assets, "gfx/limit_marker.png");
		limitWarning = indicator(assets, "gfx/limit_warning.png");
		addModeWarning = indicator(assets, "gfx/add_warning.png");
		errorSound = new Sound("error");
		undoSound = new Sound("undo");
		framePool = new FramePool(this);
		moveCounter = new MatchStack(this, CAMERA_WIDTH);
		org.andengine.opengl.a.c fontManager = new org.andengine.opengl.a.c();
		org.andengine.opengl.c.a_2 fontTexture = new org.andengine.opengl.c.a_2(new BlankBitmapSource(256, 256));
		StrokeText font = TextFactory.create(fontManager, fontTexture, assets, "font.ttf", 32, true,
				new org.andengine.d.d.a[] {new org.andengine.d.d.a(1, 0.9f, 0.4f), new org.andengine.d.d.a(1, 0.5f, 0)},
				2, new org.andengine.d.d.a(0.2f, 0.1f, 0));
		moveInfo = new Text(10, 10, font, "");
		scene.b(moveInfo);
	}

	private org.andengine.c.f.a_2 indicator(AssetManager assets, String path) throws IOException {
		org.andengine.c.f.a_2 sprite = new org.andengine.c.f.a_2(0, 0, TextureRegion.fromAsset(assets, path), getVertexBufferObjectManager());
		sprite.c(false);
		sprite.b(80);
		scene.b(sprite);
		return sprite;
	}

	/** The level number kept in the settings' own encoding, as an index; out of range means the first. */
	private static int levelFromSettings(String data) {
		try {
			// Undoes encode with the same key 6 that levelSolved uses, then makes the one-based
			// number an index. A stored 3 gives index 2, while a stored 0, a stored 8 or text that
			// isn't a number all fall back to index 0.
			int level = Integer.parseInt(decode(data, 6)) - 1;
			return level >= 0 && level < LEVELS.length ? level : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	void openLevel(int index) {
		// The previous level's cells and its effect are let go before the new level is built on
		// the same scene.
		if (grid != null)
			grid.releaseCells();
		if (equation != null)
			equation.dispose();
		grid = null;
		equation = null;
		if (effect != null)
			effect.detachSelf();
		effect = null;
		levelIndex = index;
		Level level = LEVELS[index];
		moveMode = level.mode == MOVE;
		addMode = level.mode == ADD;
		unlimitedMode = level.mode == UNLIMITED;
		moveLimit = level.limit;
		removedCount = 0;
		placedCount = 0;
		addedCount = 0;
		lastRemovedTile = null;
		lastRemovedState = null;
		touchHandled = false;
		if (level.gridType != null) {
			grid = new MatchGrid(this, 18, 85, level.cols, level.rows, level.margin, level.cellSize, level.gridType);
			grid.loadLevel(level.file, isSmallScreen);
		} else {
			equation = new EquationRow(this, 40, 320, 30, 60, level.equationType);
			TileGroup[] digits = {equation.getFirstDigit(), equation.getSecondDigit(), equation.getResultDigit(),
					equation.getResultDigit2()};
			// Only as many cells as the level lists are set, in getter order.
			for (int i = 0; i < level.digits.length; i++)
				digits[i].setValue(level.digits[i]);
			equation.setPlusVisible(level.operatorShown);
			equation.setMultVisible(level.operatorShown);
		}
		moveCounter.layoutFrom(moveLimit);
		// the matches an add level lets the player put in are in hand from the start
		for (int i = 0; addMode && i < moveLimit; i++)
			moveCounter.removeNext();
		// Touch is unlocked only after the new level is complete, releasing the lock that
		// levelSolved set.
		touchLocked = false;
		updateMoveInfo();
		logMessage("Level " + (index + 1) + " opened");
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	public void playSound(Sound sound) {
		if (soundEnabled)
			sound.e();
	}

	public void updateMoveInfo() {
		// Add mode counts added matches, move mode counts placed matches, and remove or unlimited
		// mode counts removed plus placed. One match removed on a limit-2 remove level shows
		// "Moves 1/2"; unlimited mode drops the limit and shows "Moves 1".
		int made = addMode ? addedCount : moveMode ? placedCount : removedCount + placedCount;
		moveInfo.setText("Moves " + made + (unlimitedMode ? "" : "/" + moveLimit));
	}

	/** Solved when the shapes or the equation are right and exactly the level's moves are made. */
	public void checkSolution() {
		// A solved level keeps touch locked, so a repeat check can't build a second dialog.
		if (touchLocked)
			return;
		Level level = LEVELS[levelIndex];
		// Counts must equal the limit, not just reach it: a limit-2 remove level passes only at
		// exactly 2 removed. Move mode also requires removedCount to be 0.
		boolean movesMade = unlimitedMode || (moveMode ? placedCount == moveLimit && removedCount == 0
				: addMode ? addedCount == moveLimit : removedCount == moveLimit);
		if (!movesMade)
			return;
		boolean solved;
		if (grid == null) {
			solved = equation.isCorrect();
		} else if (grid.isGridType(MatchGrid.GridType.TRIANGLEGRID)) {
			// Sums triangles of every size. GridTest shows that verifyMatchSet turns false once a
			// loose match is added, so stray matches fail the level even when the count is right.
			int shapes = grid.countTrianglesA() + grid.countTrianglesB() + grid.countTrianglesC()
					+ grid.countTrianglesD() + grid.countTrianglesE();
			solved = shapes == level.shapes && grid.verifyMatchSet();
		} else {
			// Squares of sizes one to five are added up, and isFullyMatched rejects a loose match
			// in the same way as verifyMatchSet.
			int shapes = grid.countSquares() + grid.countPattern3() + grid.countPattern4() + grid.countPattern5()
					+ grid.countPattern6();
			solved = shapes == level.shapes && grid.isFullyMatched();
		}
		if (solved)
			levelSolved();
	}

	private void levelSolved() {
		// Touch is locked first, so nothing changes the board while the effect and the dialog are
		// built.
		touchLocked = true;
		logMessage("Level " + (levelIndex + 1) + " solved");
		// Kept in effect so that openLevel can detach it when the next level opens.
		effect = new ParticleSystem(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 3, 20, 30, 2.5f, particleRegion, getVertexBufferObjectManager());
		effect.addParticleInitializer(new RandomSineEntityInitializer<org.andengine.c.f.a_2>(2, 0, 12, 30, 5, true));
		effect.addParticleInitializer(new RandomSineCurveInitializer<org.andengine.c.f.a_2>(2, 0, 8, 10, 40, true));
		scene.b(effect);
		moveCounter.animateAll();
		// Solving the last entry, index 6, gives next 0.
		final int next = (levelIndex + 1) % LEVELS.length;
		// Stored one-based and encoded with key 6, the form that levelFromSettings decodes.
		GameSettings.getInstance().setLastLevelData(encode("" + (next + 1), 6));
		// The snapshot holds the same encoded bytes, which is the form loadGameData expects back.
		SnapshotManager.save(this, GameSettings.getInstance().getLastLevelData().getBytes(StandardCharsets.UTF_8));
		solvedDialog = new ColorDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
				.icon(android.R.drawable.star_big_on)
				.title("Solved")
				.message("Level " + (levelIndex + 1) + " solved")
				.positiveButton("Next level", (dialog, which) -> openLevel(next))
				.cancelable(false)
				.build();
		solvedDialog.show();
		solvedDialog.setTintColor(Color.rgb(255, 170, 60));
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public String getSnapshotName(int slot) {
		return "progress" + slot;
	}

	/** Takes a saved game's progress into the settings and opens its level. */
	public void loadGameData(byte[] data) {
		// Empty data, or data naming the level already open, changes nothing; anything else
		// replaces the stored progress and opens its level.
		String levelData = new String(data, StandardCharsets.UTF_8);
		int level = levelFromSettings(levelData);
		if (data.length == 0 || level == levelIndex)
			return;
		GameSettings.getInstance().setLastLevelData(levelData);
		openLevel(level);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The current level's pieces are refreshed so their frames match their states again after
		// the pause.
		if (grid != null)
			grid.refreshCells();
		if (equation != null)
			equation.refreshPieces();
		lastUpdate = SystemClock.uptimeMillis();
		handler.post(engineUpdate);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(engineUpdate);
		super.onPause();
	}

	/** Hands touches to the scene, mapped from the view's size to the camera's. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View view = getWindow().getDecorView();
		// A view not yet measured has zero size, so the scale falls back to 1 instead of dividing
		// by zero. A 960-pixel-wide view gives 0.5, mapping x 600 to 300.
		float scaleX = view.getWidth() > 0 ? CAMERA_WIDTH / view.getWidth() : 1;
		float scaleY = view.getHeight() > 0 ? CAMERA_HEIGHT / view.getHeight() : 1;
		return scene.onTouch(event.getActionMasked(), event.getX() * scaleX, event.getY() * scaleY);
	}

	/** The settings' storage encoding: every character moved on by seven times the key. */
	public static String encode(String value, int key) {
		// With key 6 each character's code rises by 42; shift's char cast wraps codes past 65535.
		return shift(value, 7 * key);
	}

	/** The inverse of encode(value, key). */
	public static String decode(String value, int key) {
		return shift(value, -7 * key);
	}

	private static String shift(String value, int by) {
		StringBuilder shifted = new StringBuilder();
		for (int i = 0; i < value.length(); i++)
			shifted.append((char) (value.charAt(i) + by));
		return shifted.toString();
	}

	public AssetManager getLevelAssets() {
		return getAssets();
	}

	public static void writeLevelFile(String name, String[] lines) {
		// The directory is created on every write. Each line ends in a newline, and a failed write
		// is only logged.
		levelDirectory.mkdirs();
		try (FileWriter writer = new FileWriter(new File(levelDirectory, name))) {
			for (String line : lines)
				writer.write(line + "\n");
		} catch (IOException e) {
			logMessage("Level not written: " + e.getMessage());
		}
	}

	public static String[] readLinesFromFile(File file, int first, int count) {
		try {
			return readLines(new FileInputStream(file), first, count);
		} catch (IOException e) {
			logMessage("Level not read: " + e.getMessage());
			// On failure the caller still gets count entries, all empty.
			return readLines(null, first, count);
		}
	}

	public static String[] readLinesFromAssets(AssetManager assets, String path, int first, int count) {
		try {
			return readLines(assets.open(path), first, count);
		} catch (IOException e) {
			logMessage("Level not read: " + e.getMessage());
			return readLines(null, first, count);
		}
	}

	/** count lines from line first; "" for every line past the end, or all when in is null. */
	private static String[] readLines(InputStream in, int first, int count) {
		String[] lines = new String[count];
		// Pre-filling with empty strings means lines past the end of a short file, or the whole
		// result when the stream is null, come back as "" rather than null.
		java.util.Arrays.fill(lines, "");
		if (in == null)
			return lines;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			for (int i = 0; (line = reader.readLine()) != null && i < first + count; i++)
				if (i >= first)
					lines[i - first] = line;
		} catch (IOException e) {
			logMessage("Level not read: " + e.getMessage());
		}
		return lines;
	}

	public static void logMessage(String message) {
		Log.i(TAG, message);
	}

	public static void debugLog(String message) {
		if (debugMode)
			Log.d(TAG, message);
	}

	public static void logTrace(String message) {
		debugLog(message);
	}
}
