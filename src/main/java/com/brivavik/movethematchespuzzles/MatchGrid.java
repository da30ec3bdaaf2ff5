/*
 * Builds and scores a lattice of TileGroup objects for a match puzzle, either as a square layout
 * (BOXGRID, BOXCROSSGRID) or as a staggered triangle layout (TRIANGLEGRID). The constructor stores
 * the geometry and calls buildCells, which creates one TileGroup per lattice point, positions it,
 * and removes the match slots that would point outside the lattice. Levels move between the grid
 * and text lines of five '0'/'1' flags per tile: toLevelStrings, writeLevel and saveLevel write
 * them, while readLevelLines, applyLevelLines and loadLevel place the matches back. The count
 * methods find closed squares or triangles of one size and add every match on their outline to the
 * shared matchedCells set. countSquares and countTrianglesA clear that set, so they must run
 * before the larger sizes, and isFullyMatched or verifyMatchSet then report whether every present
 * match lies on some counted shape.
 */
package com.brivavik.movethematchespuzzles;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MatchGrid {

    /**
     * Left x of column 0; the default is replaced by the constructor argument.
     */
    private float originX = 18.0f;
    /**
     * Static, so all MatchGrid instances share one value: constructing any grid overwrites it, and
     * code reading MatchGrid.originY sees the top of the grid built most recently.
     */
    public static float originY = 85.0f;
    /**
     * Counts cells, not tiles; tiles are the corners of cells, so the grid holds cols + 2 columns
     * and rows + 1 rows of tiles. With cols = 3 and rows = 3 that is 5 x 4 = 20 tiles.
     */
    private int cols;
    private int rows;
    private float margin;
    private float cellSize;
    /**
     * Horizontal distance between neighbouring tiles, cellSize / 2 + margin; cellSize 40 and
     * margin 2 give 22.
     */
    private float cellStep;
    /**
     * Vertical distance between tile rows; buildCells shortens it for the triangle layout and
     * keeps it equal to cellStep for boxes.
     */
    private float rowStep;

    /**
     * Union of the match tiles lying on at least one shape found since the last clearing count; a
     * match shared by two shapes is held once.
     */
    HashSet<Tile> matchedCells = new HashSet<Tile>();
    public enum GridType {TRIANGLEGRID, BOXCROSSGRID, BOXGRID};

    public GridType gridType = null;

    GameMatchesActivity activity;
    /**
     * Holds the same TileGroups as grid, in creation order, so refreshCells and releaseCells can
     * walk them without the 2D indices.
     */
    List<TileGroup> cellList = new ArrayList<TileGroup>();
    /**
     * Indexed grid[column][row]; null only after releaseCells.
     */
    public TileGroup[][] grid = null;

    /**
     * Each field has to be set before buildCells runs, since it reads all of them and gridType
     * decides both the tile type and the row spacing. The static originY is overwritten for every
     * grid here.
     */
    MatchGrid(GameMatchesActivity parentActivity, float origX, float origY, int numCols, int numRows, float cellMargin, float chosenCellSize, GridType chosenGridType) {
        activity = parentActivity;
        originX = origX;
        originY = origY;
        cols = numCols;
        rows = numRows;
        margin = cellMargin;
        cellSize = chosenCellSize;
        cellStep = cellSize / 2.0f + margin;
        rowStep = cellStep;
        gridType = chosenGridType;

        // cols + 2 columns by rows + 1 rows. In a triangle grid the extra column cols + 1 keeps
        // only its down-left slot on odd rows; in a box grid it keeps none of right, down or
        // cross.
        grid = new TileGroup[cols + 1 + 1][rows + 1];

        buildCells();
    }

    /**
     * Creates one TileGroup per grid position, column by column, sets its screen position and
     * lattice index, then removes the slots on the grid's edges so that no match can lead to a
     * tile that does not exist.
     */
    private void buildCells()
    {
        if (gridType == GridType.TRIANGLEGRID)
        {
            // Row height for triangles is the truncated triangle height of one step plus half a
            // cell: cellSize 40 and margin 2 give cellStep 22, then (int)(22 * 0.866) = 19, plus
            // 20, so rowStep = 39.
            rowStep = (int)(rowStep * Math.sqrt(3.0f) / 2.0f) + cellSize / 2.0f;
        }
        else
        {
            rowStep = cellStep;
        }
        // Column cols + 1 is included, matching the extra column allocated in the constructor.
        for (int c = 0; c <= cols + 1; c++)
        {
            for (int r = 0; r <= rows; r++)
            {
                // even rows of a triangle grid are shifted by half a step
                float colInset = 0.0f;
                // With cellStep 22 an even row is shifted 11 to the right, so each of its tiles
                // sits halfway between two tiles of the odd row below; the countTriangles methods
                // rely on this for their colO offset.
                if (gridType == GridType.TRIANGLEGRID  && r % 2 == 0){
                    colInset = cellStep / 2.0f;
                }
                TileGroup.TileType chosenTileType = null;
                if (gridType == GridType.TRIANGLEGRID  )
                    chosenTileType = TileGroup.TileType.TRIANGLE;
                if (gridType == GridType.BOXGRID  )
                    chosenTileType = TileGroup.TileType.BOX;
                if (gridType == GridType.BOXCROSSGRID  )
                    chosenTileType = TileGroup.TileType.BOXCROSS;
                // Column 2 of an even triangle row with origin 18 and cellStep 22 lands at x = 11
                // + 18 + 44 = 73.
                float tX = colInset + (originX + cellStep * c);
                float tY = originY + rowStep * r;
                TileGroup tileGroup = new TileGroup( activity,  tX,  tY, margin, cellSize, chosenTileType);
                // The lattice index given here is separate from the screen position passed to the
                // constructor.
                tileGroup.setPosition(c, r);
                tileGroup.setup();

                // drop the matches that would reach outside the grid
                if (c == cols  )
                {
                    // Column cols is the right edge of the last box column: its down slot stays as
                    // that edge, but right and cross would reach past it.
                    tileGroup.removeMatch(tileGroup.rightMatch);
                    tileGroup.removeMatch(tileGroup.crossMatch);
                }
                if (c == cols + 1  )
                {
                    // Column cols + 1 keeps none of the box slots.
                    tileGroup.removeMatch(tileGroup.rightMatch);
                    tileGroup.removeMatch(tileGroup.crossMatch);
                    tileGroup.removeMatch(tileGroup.downMatch);
                }
                if (r == rows  )
                {
                    // Row rows is the bottom edge: only its right slot remains in a box grid.
                    tileGroup.removeMatch(tileGroup.downMatch);
                    tileGroup.removeMatch(tileGroup.crossMatch);
                }
                // Odd rows are unshifted, so the down-left slot of their column-0 tile would lead
                // to column -1 of the next row.
                if (c == 0 && gridType == GridType.TRIANGLEGRID && r % 2 != 0)
                    tileGroup.removeMatch(tileGroup.downLeftMatch);
                // On shifted even rows a flat from column cols would lead to column cols + 1,
                // which keeps no slots at all on those rows.
                if (c == cols && gridType == GridType.TRIANGLEGRID && r % 2 == 0)
                    tileGroup.removeMatch(tileGroup.flatMatch);
                if (c == cols + 1 && gridType == GridType.TRIANGLEGRID && r % 2 == 0)
                {
                    // Even rows at column cols + 1 lose every triangle slot.
                    tileGroup.removeMatch(tileGroup.flatMatch);
                    tileGroup.removeMatch(tileGroup.downRightMatch);
                    tileGroup.removeMatch(tileGroup.downLeftMatch);
                }
                if (c == cols + 1 && gridType == GridType.TRIANGLEGRID && r % 2 != 0)
                {
                    // Odd rows at column cols + 1 keep only the down-left slot, which leads back
                    // into column cols of the shifted row below.
                    tileGroup.removeMatch(tileGroup.flatMatch);
                    tileGroup.removeMatch(tileGroup.downRightMatch);
                }
                if (r == rows  )
                {
                    // Diagonals from the last row would lead to row rows + 1, which does not
                    // exist; only the flat slot remains on triangle grids.
                    tileGroup.removeMatch(tileGroup.downRightMatch);
                    tileGroup.removeMatch(tileGroup.downLeftMatch);
                }
                // cellList is filled column-major, so index c * (rows + 1) + r holds tile (c, r).
                cellList.add(tileGroup);
                grid[c][r] = tileGroup;

            }
        }
    }
    /**
     * Clears matchedCells, then counts unit squares: with tile (c, r) as the top-left corner a
     * square needs that tile's right and down slots, the down slot of (c + 1, r) and the right
     * slot of (c, r + 1). Run it before countPattern3 to countPattern6, which add larger squares
     * to the same set.
     */
    public int countSquares() {
        matchedCells.clear();
        int newSquares = 0;
        for (int c = 0; c < cols; c++) {
            for (int r = 0; r < rows + 1; r++) {
                // Keeps corners off the last row, which has no row below; r therefore runs only to
                // rows - 1.
                if (c + 1 <= cols && r + 1 <= rows) {
                    if (grid[c][r].hasRightMatch() &&
                            grid[c][r].hasDownMatch() &&
                            grid[c + 1][r].hasDownMatch() &&
                            grid[c][r + 1].hasRightMatch()) {
                        // Two adjacent squares share one match; the set keeps it once while
                        // newSquares counts both squares.
                        matchedCells.add(grid[c][r].getRightMatch());
                        matchedCells.add(grid[c][r].getDownMatch());
                        matchedCells.add(grid[c + 1][r].getDownMatch());
                        matchedCells.add(grid[c][r + 1].getRightMatch());
                        newSquares++;
                    }
                }
            }
        }
        return newSquares;
    }
    /**
     * Appends 's' or 'l' from the activity's isSmallScreen flag, so 'level3' is written as
     * 'level3s' on a small screen; loadLevel takes the flag as an argument instead.
     */
    public void saveLevel(String levelFileName)
    {
        if (GameMatchesActivity.isSmallScreen)
        {
            levelFileName = levelFileName + "s";
        }
        else
        {
            levelFileName = levelFileName + "l";
        }

        writeLevel(levelFileName);
    }
    /**
     * isSmall is a boxed Boolean, so a null value throws NullPointerException when it is unboxed
     * in the if.
     */
    public void loadLevel(String levelFileName, Boolean isSmall)
    {
        if (isSmall)
        {
            levelFileName = levelFileName + "s";
        }
        else
        {
            levelFileName = levelFileName + "l";
        }
        applyLevelLines(levelFileName);
    }
    public boolean isGridType(GridType checkType)
    {
        return gridType == checkType;
    }
    /**
     * Counts squares two cells wide by their outline alone: right slots of (c, r) and (c + 1, r)
     * on top, of (c, r + 2) and (c + 1, r + 2) on the bottom, and down slots on columns c and c +
     * 2. Interior matches are neither required nor recorded, and matchedCells is not cleared. With
     * cols = 2 and rows = 2 only c = 0, r = 0 passes the guard.
     */
    public int countPattern3() {
        int newPattern = 0;
        for (int c = 0; c < cols; c++) {
            for (int r = 0; r < rows + 1; r++) {
                if (c + 2 <= cols && r + 2 <= rows) {
                    if (grid[c][r].hasRightMatch() &&
                            grid[c][r].hasDownMatch() &&
                            grid[c + 1][r].hasRightMatch() &&
                            grid[c + 2][r].hasDownMatch() &&
                            grid[c + 2][r + 1].hasDownMatch() &&
                            grid[c][r + 1].hasDownMatch() &&
                            grid[c][r + 2].hasRightMatch() &&
                            grid[c + 1][r + 2].hasRightMatch()) {
                        matchedCells.add(grid[c][r].getRightMatch());
                        matchedCells.add(grid[c][r].getDownMatch());

                        matchedCells.add(grid[c + 1][r].getRightMatch());

                        matchedCells.add(grid[c + 2][r].getDownMatch());
                        matchedCells.add(grid[c + 2][r + 1].getDownMatch());

                        matchedCells.add(grid[c][r + 1].getDownMatch());

                        matchedCells.add(grid[c][r + 2].getRightMatch());
                        matchedCells.add(grid[c + 1][r + 2].getRightMatch());

                        newPattern++;
                    }
                }
            }
        }
        return newPattern;
    }
    public void writeLevel(String levelFileName)
    {
        GameMatchesActivity.writeLevelFile(levelFileName, toLevelStrings());
    }
    /**
     * Same outline test for a square three cells wide: three right slots on rows r and r + 3 and
     * three down slots on columns c and c + 3, twelve matches in all.
     */
    public int countPattern4()
    {
        int newPattern = 0;
        for (int c = 0; c < cols; c ++)
        {
            for (int r = 0; r < rows + 1; r ++)
            {
                // The far corner (c + 3, r + 3) must stay inside the grid; with cols = 4 only the
                // columns c = 0 and c = 1 are tried.
                if (c + 3 <= cols && r + 3 <= rows)
                {
                    if (grid [c][r].hasRightMatch() &&
                        grid [c + 1][r].hasRightMatch() &&
                        grid [c + 2][r].hasRightMatch() &&
                        grid [c][r + 3].hasRightMatch() &&
                        grid [c + 1][r + 3].hasRightMatch() &&
                        grid [c + 2][r + 3].hasRightMatch() &&
                        grid [c][r].hasDownMatch() &&
                        grid [c][r + 1].hasDownMatch() &&
                        grid [c][r + 2].hasDownMatch() &&
                        grid [c + 3][r].hasDownMatch() &&
                        grid [c + 3][r + 1].hasDownMatch() &&
                        grid [c + 3][r + 2].hasDownMatch()
                    )
                    {
                        matchedCells.add(grid[c][r].getRightMatch());

                        matchedCells.add(grid[c + 1][r].getRightMatch());

                        matchedCells.add(grid[c + 2][r].getRightMatch());

                        matchedCells.add(grid[c][r + 3].getRightMatch());

                        matchedCells.add(grid[c + 1][r + 3].getRightMatch());

                        matchedCells.add(grid[c + 2][r + 3].getRightMatch());

                        matchedCells.add(grid[c][r].getDownMatch());
                        matchedCells.add(grid[c][r + 1].getDownMatch());
                        matchedCells.add(grid[c][r + 2].getDownMatch());

                        matchedCells.add(grid[c + 3][r].getDownMatch());
                        matchedCells.add(grid[c + 3][r + 1].getDownMatch());
                        matchedCells.add(grid[c + 3][r + 2].getDownMatch());

                        newPattern ++;

                    }
                }
            }
        }
        return newPattern;
    }
    public String[] readLevelLines(String levelFileName)
    {
        // Only its length is used: the reader returns a new array that replaces this one.
        String[] levelLines = new String[10];
        if (GameMatchesActivity.loadFromStorage)
        {
            levelLines = GameMatchesActivity.readLinesFromFile(new File(GameMatchesActivity.levelDirectory, levelFileName), 0, levelLines.length);
        }
        else
        {
            levelLines = GameMatchesActivity.readLinesFromAssets(activity.getLevelAssets(), "lvl/" + levelFileName, 0, levelLines.length);
        }
        return levelLines;
    }
    /**
     * Outline test for a square four cells wide: four right slots on rows r and r + 4 and four
     * down slots on columns c and c + 4, sixteen matches added per square.
     */
    public int countPattern5()
    {
        int newPattern = 0;
        for (int c = 0; c < cols; c ++)
        {
            for (int r = 0; r < rows + 1; r ++)
            {
                // With cols = 4 and rows = 4 the whole grid is the only candidate, c = 0 and r =
                // 0.
                if (c + 4 <= cols && r + 4 <= rows)
                {
                    if (grid [c][r].hasRightMatch() &&
                            grid [c + 1][r].hasRightMatch() &&
                            grid [c + 2][r].hasRightMatch() &&
                            grid [c + 3][r].hasRightMatch() &&
                            grid [c][r + 4].hasRightMatch() &&
                            grid [c + 1][r + 4].hasRightMatch() &&
                            grid [c + 2][r + 4].hasRightMatch() &&
                            grid [c + 3][r + 4].hasRightMatch() &&
                            grid [c][r].hasDownMatch() &&
                            grid [c][r + 1].hasDownMatch() &&
                            grid [c][r + 2].hasDownMatch() &&
                            grid [c][r + 3].hasDownMatch() &&
                            grid [c + 4][r].hasDownMatch() &&
                            grid [c + 4][r + 1].hasDownMatch() &&
                            grid [c + 4][r + 2].hasDownMatch() &&
                            grid [c + 4][r + 3].hasDownMatch()
                            )
                    {
                        matchedCells.add(grid[c][r].getRightMatch());
                        matchedCells.add(grid[c + 1][r].getRightMatch());
                        matchedCells.add(grid[c + 2][r].getRightMatch());
                        matchedCells.add(grid[c + 3][r].getRightMatch());

                        matchedCells.add(grid[c][r + 4].getRightMatch());
                        matchedCells.add(grid[c + 1][r + 4].getRightMatch());
                        matchedCells.add(grid[c + 2][r + 4].getRightMatch());
                        matchedCells.add(grid[c + 3][r + 4].getRightMatch());

                        matchedCells.add(grid[c][r].getDownMatch());
                        matchedCells.add(grid[c][r + 1].getDownMatch());
                        matchedCells.add(grid[c][r + 2].getDownMatch());
                        matchedCells.add(grid[c][r + 3].getDownMatch());

                        matchedCells.add(grid[c + 4][r].getDownMatch());
                        matchedCells.add(grid[c + 4][r + 1].getDownMatch());
                        matchedCells.add(grid[c + 4][r + 2].getDownMatch());
                        matchedCells.add(grid[c + 4][r + 3].getDownMatch());



                        newPattern ++;

                    }
                }
            }
        }
        return newPattern;
    }
    // Each cell of a level line is stored as five '0'/'1' flags.
    public boolean applyLevelLines(String levelFileName)
    {
        // Rows are looked up by index up to rows, so the returned array must hold at least rows +
        // 1 lines.
        String[] levelLines = readLevelLines(levelFileName);

        int col = 0;
        for (int r = 0; r < grid[col].length; r++)
        {
            int flagIndex = 0;
            String parsedLine = "";
            String s0 = "0";
            String s1 = "0";
            String s2 = "0";
            String s3 = "0";
            String s4 = "0";
            col = 0;
            // flagIndex counts 0 to 4 within one tile's five flags and col moves to the next tile
            // after every fifth character. Flags are read in the order toLevelStrings writes them:
            // right, down, down-left, down-right, flat. For example '01001' places the down and
            // flat matches of tile (col, r), and the following five characters belong to col + 1.
            for (int i = 0; i < grid.length * 5 - 1; i++) {
                // Characters past the end of a short line are skipped, so its remaining tiles get
                // nothing placed; any character other than '1' counts as an empty slot.
                if (i < levelLines[r].length()) {
                    if (flagIndex == 0 && levelLines[r].charAt(i) == '1') grid[col][r].placeMatch(grid[col][r].getRightMatch());
                    if (flagIndex == 1 && levelLines[r].charAt(i) == '1') grid[col][r].placeMatch(grid[col][r].getDownMatch());
                    if (flagIndex == 2 && levelLines[r].charAt(i) == '1') grid[col][r].placeMatch(grid[col][r].getDownLeftMatch());
                    if (flagIndex == 3 && levelLines[r].charAt(i) == '1') grid[col][r].placeMatch(grid[col][r].getDownRightMatch());
                    if (flagIndex == 4 && levelLines[r].charAt(i) == '1') grid[col][r].placeMatch(grid[col][r].getFlatMatch());
                    // s0 to s4 rebuild the line as parsed, normalised to '0' and '1', and are used
                    // only for the log entry after the row.
                    if (flagIndex == 0 && levelLines[r].charAt(i) == '1') s0 = "1";
                    if (flagIndex == 1 && levelLines[r].charAt(i) == '1') s1 = "1";
                    if (flagIndex == 2 && levelLines[r].charAt(i) == '1') s2 = "1";
                    if (flagIndex == 3 && levelLines[r].charAt(i) == '1') s3 = "1";
                    if (flagIndex == 4 && levelLines[r].charAt(i) == '1') s4 = "1";
                    flagIndex++;
                    if (flagIndex == 5) {
                        parsedLine = parsedLine + s0 + s1 + s2 + s3 + s4;
                        flagIndex = 0;
                        col++;
                        s0 = "0";
                        s1 = "0";
                        s2 = "0";
                        s3 = "0";
                        s4 = "0";
                    }
                }
            }
            GameMatchesActivity.logMessage("lineLoad:" + parsedLine);
        }
        // Every path that finishes returns true.
        return true;
    }
    /**
     * Outline test for a square five cells wide: five right slots on rows r and r + 5 and five
     * down slots on columns c and c + 5, twenty matches per square.
     */
    public int countPattern6()
    {
        int newPattern = 0;
        for (int c = 0; c < cols; c ++)
        {
            for (int r = 0; r < rows + 1; r ++)
            {
                if (c + 5 <= cols && r + 5 <= rows)
                {
                    if (grid [c][r].hasRightMatch() &&
                            grid [c + 1][r].hasRightMatch() &&
                            grid [c + 2][r].hasRightMatch() &&
                            grid [c + 3][r].hasRightMatch() &&
                            grid [c + 4][r].hasRightMatch() &&
                            grid [c][r + 5].hasRightMatch() &&
                            grid [c + 1][r + 5].hasRightMatch() &&
                            grid [c + 2][r + 5].hasRightMatch() &&
                            grid [c + 3][r + 5].hasRightMatch() &&
                            grid [c + 4][r + 5].hasRightMatch() &&
                            grid [c][r].hasDownMatch() &&
                            grid [c][r + 1].hasDownMatch() &&
                            grid [c][r + 2].hasDownMatch() &&
                            grid [c][r + 3].hasDownMatch() &&
                            grid [c][r + 4].hasDownMatch() &&
                            grid [c + 5][r].hasDownMatch() &&
                            grid [c + 5][r + 1].hasDownMatch() &&
                            grid [c + 5][r + 2].hasDownMatch() &&
                            grid [c + 5][r + 3].hasDownMatch() &&
                            grid [c + 5][r + 4].hasDownMatch()
                            )
                    {
                        matchedCells.add(grid[c][r].getRightMatch());
                        matchedCells.add(grid[c + 1][r].getRightMatch());
                        matchedCells.add(grid[c + 2][r].getRightMatch());
                        matchedCells.add(grid[c + 3][r].getRightMatch());
                        matchedCells.add(grid[c + 4][r].getRightMatch());

                        matchedCells.add(grid[c][r + 5].getRightMatch());
                        matchedCells.add(grid[c + 1][r + 5].getRightMatch());
                        matchedCells.add(grid[c + 2][r + 5].getRightMatch());
                        matchedCells.add(grid[c + 3][r + 5].getRightMatch());
                        matchedCells.add(grid[c + 4][r + 5].getRightMatch());

                        matchedCells.add(grid[c][r].getDownMatch());
                        matchedCells.add(grid[c][r + 1].getDownMatch());
                        matchedCells.add(grid[c][r + 2].getDownMatch());
                        matchedCells.add(grid[c][r + 3].getDownMatch());
                        matchedCells.add(grid[c][r + 4].getDownMatch());

                        matchedCells.add(grid[c + 5][r].getDownMatch());
                        matchedCells.add(grid[c + 5][r + 1].getDownMatch());
                        matchedCells.add(grid[c + 5][r + 2].getDownMatch());
                        matchedCells.add(grid[c + 5][r + 3].getDownMatch());
                        matchedCells.add(grid[c + 5][r + 4].getDownMatch());


                        newPattern ++;

                    }
                }
            }
        }
        return newPattern;
    }
    /**
     * Clears matchedCells and counts unit triangles on a TRIANGLEGRID, so it has to run before
     * countTrianglesB to countTrianglesE, which add to the same set. Each tile (c, r) is tried
     * both as the apex of an upward triangle and as the left end of a downward one.
     */
    public int countTrianglesA()
    {
        matchedCells.clear();
        int newTriangles = 0;
        int colO = 0;
        for (int c = 0; c < cols + 1; c ++)
        {
            for (int r = 0; r < rows; r ++)
            {
                // column of the down-left neighbour in the next row
                colO = c;
                // An odd row is unshifted and the even row below is shifted right, so the
                // lower-left neighbour lies one column to the left: for r = 1 and c = 3, colO = 2.
                if (r % 2 != 0) colO--;

                // Upward triangle: the apex's down-left and down-right slots plus the flat of
                // (colO, r + 1) as its base. Because && stops at the first false term, colO >= 0
                // keeps column -1 from being indexed when c = 0 on an odd row.
                if (grid [c][r].hasDownLeftMatch() &&
                    grid [c][r].hasDownRightMatch() &&
                    colO >= 0 &&
                    grid [colO][r + 1].hasFlatMatch()
                    )
                {
                    matchedCells.add(grid[c][r].getDownLeftMatch());
                    matchedCells.add(grid[c][r].getDownRightMatch());
                    matchedCells.add(grid[colO][r + 1].getFlatMatch());
                    newTriangles ++;

                }
                // Downward triangle: the flat from (c, r) to (c + 1, r), then the down-right of
                // (c, r) and the down-left of (c + 1, r), which meet at one point of row r + 1.
                if (grid [c][r].hasFlatMatch() &&
                        grid [c][r].hasDownRightMatch() &&
                        grid [c + 1][r].hasDownLeftMatch()

                        )
                {
                    matchedCells.add(grid[c][r].getFlatMatch());
                    matchedCells.add(grid[c][r].getDownRightMatch());
                    matchedCells.add(grid[c + 1][r].getDownLeftMatch());
                    newTriangles ++;

                }
            }
        }
        return newTriangles;
    }
    /**
     * Counts triangles two matches per side and adds their six matches to matchedCells without
     * clearing it.
     */
    public int countTrianglesB()
    {
        int newTriangles = 0;
        int colO = 0;
        for (int c = 0; c < cols + 1; c ++)
        {
            for (int r = 0; r < rows; r ++)
            {
                colO = c;
                if (r % 2 != 0) colO--;

                // Upward: left edge is the down-left of (c, r) and of (colO, r + 1), right edge
                // the down-right of (c, r) and of (colO + 1, r + 1), base the flats of (c - 1, r +
                // 2) and (c, r + 2). Row r + 2 has the same parity as r, so its columns are offset
                // from c and not from colO.
                if (grid [c][r].hasDownLeftMatch() &&
                        grid [c][r].hasDownRightMatch() &&
                        colO >= 0 &&
                        grid [colO][r + 1].hasDownLeftMatch() &&
                        c - 1 >= 0 &&
                        grid [c - 1][r + 2].hasFlatMatch() &&
                        c >= 0 &&
                        grid [c][r + 2].hasFlatMatch() &&
                        colO + 1 >= 0 &&
                        grid [colO + 1][r + 1].hasDownRightMatch() )
                {
                    matchedCells.add(grid[c][r].getDownLeftMatch());
                    matchedCells.add(grid[c][r].getDownRightMatch());
                    matchedCells.add(grid[colO][r + 1].getDownLeftMatch());
                    matchedCells.add(grid[c - 1][r + 2].getFlatMatch());
                    matchedCells.add(grid[c][r + 2].getFlatMatch());
                    matchedCells.add(grid[colO + 1][r + 1].getDownRightMatch());
                    newTriangles ++;

                }
                // Downward: top flats of (c, r) and (c + 1, r), left edge the down-right of (c, r)
                // and of (colO + 1, r + 1), right edge the down-left of (c + 2, r) and of (colO +
                // 2, r + 1).
                if (grid [c][r].hasFlatMatch() &&
                        grid [c][r].hasDownRightMatch() &&
                        grid [c + 1][r].hasFlatMatch() &&
                        grid [c + 2][r].hasDownLeftMatch() &&
                        grid [colO + 1][r + 1].hasDownRightMatch() &&
                        grid [colO + 2][r + 1].hasDownLeftMatch()
                        )
                {
                    matchedCells.add(grid[c][r].getFlatMatch());
                    matchedCells.add(grid[c][r].getDownRightMatch());
                    matchedCells.add(grid[c + 1][r].getFlatMatch());
                    matchedCells.add(grid[c + 2][r].getDownLeftMatch());
                    matchedCells.add(grid[colO + 1][r + 1].getDownRightMatch());
                    matchedCells.add(grid[colO + 2][r + 1].getDownLeftMatch());
                    newTriangles ++;

                }
            }
        }
        return newTriangles;
    }
    /**
     * Counts triangles three matches per side, nine matches each, adding to matchedCells without
     * clearing it.
     */
    public int countTrianglesC()
    {
        int newTriangles = 0;
        int colO = 0;
        for (int c = 0; c < cols + 1; c ++)
        {
            for (int r = 0; r < rows; r ++)
            {
                colO = c;
                if (r % 2 != 0) colO--;

                // Upward: down-left slots of (c, r), (colO, r + 1) and (c - 1, r + 2); down-right
                // slots of (c, r), (colO + 1, r + 1) and (c + 1, r + 2); base flats at columns
                // colO - 1, colO and colO + 1 of row r + 3. Row r + 3 has the same parity as r +
                // 1, so its columns are offset from colO.
                if (grid [c][r].hasDownLeftMatch() &&
                        colO >= 0 &&
                        grid [colO][r + 1].hasDownLeftMatch() &&
                        c - 1 >= 0 &&
                        grid [c - 1][r + 2].hasDownLeftMatch() &&
                        grid [c][r].hasDownRightMatch() &&
                        colO + 1 >= 0 &&
                        grid [colO + 1][r + 1].hasDownRightMatch() &&
                        c + 1 >= 0 &&
                        grid [c + 1][r + 2].hasDownRightMatch() &&
                        colO - 1 >= 0 &&
                        grid [colO - 1][r + 3].hasFlatMatch() &&
                        colO >= 0 &&
                        grid [colO][r + 3].hasFlatMatch() &&
                        colO + 1 >= 0 &&
                        grid [colO + 1][r + 3].hasFlatMatch() )
                {
                    matchedCells.add(grid[c][r].getDownLeftMatch());
                    matchedCells.add(grid[colO][r + 1].getDownLeftMatch());
                    matchedCells.add(grid[c - 1][r + 2].getDownLeftMatch());
                    matchedCells.add(grid[c][r].getDownRightMatch());
                    matchedCells.add(grid[colO + 1][r + 1].getDownRightMatch());
                    matchedCells.add(grid[c + 1][r + 2].getDownRightMatch());
                    matchedCells.add(grid[colO - 1][r + 3].getFlatMatch());
                    matchedCells.add(grid[colO][r + 3].getFlatMatch());
                    matchedCells.add(grid[colO + 1][r + 3].getFlatMatch());

                    newTriangles ++;

                }
                // Downward: three top flats from (c, r); left side descends by down-right through
                // (colO + 1, r + 1) and (c + 1, r + 2); right side descends from (c + 3, r) by
                // down-left through (colO + 3, r + 1) and (c + 2, r + 2).
                if (grid [c][r].hasFlatMatch() &&
                        grid [c + 1][r].hasFlatMatch() &&
                        grid [c + 2][r].hasFlatMatch() &&
                        grid [c][r].hasDownRightMatch() &&
                        grid [colO + 1][r + 1].hasDownRightMatch() &&
                        grid [c + 1][r + 2].hasDownRightMatch() &&
                        grid [c + 3][r].hasDownLeftMatch() &&
                        grid [colO + 3][r + 1].hasDownLeftMatch() &&
                        grid [c + 2][r + 2].hasDownLeftMatch()
                    )
                {
                    matchedCells.add(grid[c][r].getFlatMatch());
                    matchedCells.add(grid[c + 1][r].getFlatMatch());
                    matchedCells.add(grid[c + 2][r].getFlatMatch());
                    matchedCells.add(grid[c][r].getDownRightMatch());
                    matchedCells.add(grid[colO + 1][r + 1].getDownRightMatch());
                    matchedCells.add(grid[c + 1][r + 2].getDownRightMatch());
                    matchedCells.add(grid[c + 3][r].getDownLeftMatch());
                    matchedCells.add(grid[colO + 3][r + 1].getDownLeftMatch());
                    matchedCells.add(grid[c + 2][r + 2].getDownLeftMatch());
                    newTriangles ++;

                }
            }
        }
        return newTriangles;
    }
    /**
     * Counts triangles four matches per side, twelve matches each, without clearing matchedCells.
     */
    public int countTrianglesD()
    {
        int newTriangles = 0;
        int colO = 0;
        for (int c = 0; c < cols + 1; c ++)
        {
            for (int r = 0; r < rows; r ++)
            {
                colO = c;
                if (r % 2 != 0) colO--;

                // Upward: each side steps one row at a time, alternating between c-based and
                // colO-based columns, down to row r + 3; the base is the four flats at columns c -
                // 2 to c + 1 of row r + 4, which has the same parity as r.
                if (grid [c][r].hasDownLeftMatch() &&
                        colO >= 0 &&
                        grid [colO][r + 1].hasDownLeftMatch() &&
                        c - 1 >= 0 &&
                        grid [c - 1][r + 2].hasDownLeftMatch() &&
                        colO - 1 >= 0 &&
                        grid [colO - 1][r + 3].hasDownLeftMatch() &&
                        grid [c][r].hasDownRightMatch() &&
                        colO + 1 >= 0 &&
                        grid [colO + 1][r + 1].hasDownRightMatch() &&
                        c + 1 >= 0 &&
                        grid [c + 1][r + 2].hasDownRightMatch() &&
                        colO + 2 >= 0 &&
                        grid [colO + 2][r + 3].hasDownRightMatch() &&
                        c - 2 >= 0 &&
                        grid [c - 2][r + 4].hasFlatMatch() &&
                        c - 1 >= 0 &&
                        grid [c - 1][r + 4].hasFlatMatch() &&
                        c >= 0 &&
                        grid [c][r + 4].hasFlatMatch() &&
                        c + 1 >= 0 &&
                        grid [c + 1][r + 4].hasFlatMatch()
                    )
                {
                    matchedCells.add(grid[c][r].getDownLeftMatch());
                    matchedCells.add(grid[colO][r + 1].getDownLeftMatch());
                    matchedCells.add(grid[c - 1][r + 2].getDownLeftMatch());
                    matchedCells.add(grid[colO - 1][r + 3].getDownLeftMatch());
                    matchedCells.add(grid[c][r].getDownRightMatch());
                    matchedCells.add(grid[colO + 1][r + 1].getDownRightMatch());
                    matchedCells.add(grid[c + 1][r + 2].getDownRightMatch());
                    matchedCells.add(grid[colO + 2][r + 3].getDownRightMatch());

                    matchedCells.add(grid[c - 2][r + 4].getFlatMatch());
                    matchedCells.add(grid[c - 1][r + 4].getFlatMatch());
                    matchedCells.add(grid[c][r + 4].getFlatMatch());
                    matchedCells.add(grid[c + 1][r + 4].getFlatMatch());
                    newTriangles ++;

                }
                // Downward: four top flats from (c, r); the left side descends by down-right from
                // (c, r), the right side by down-left from (c + 4, r), each using colO-based
                // columns on the odd offsets r + 1 and r + 3.
                if (grid [c][r].hasFlatMatch() &&
                        grid [c + 1][r].hasFlatMatch() &&
                        grid [c + 2][r].hasFlatMatch() &&
                        grid [c + 3][r].hasFlatMatch() &&
                        grid [c][r].hasDownRightMatch() &&
                        grid [colO + 1][r + 1].hasDownRightMatch() &&
                        grid [c + 1][r + 2].hasDownRightMatch() &&
                        grid [colO + 2][r + 3].hasDownRightMatch() &&
                        grid [c + 4][r].hasDownLeftMatch() &&
                        grid [colO + 4][r + 1].hasDownLeftMatch() &&
                        grid [c + 3][r + 2].hasDownLeftMatch() &&
                        grid [colO + 3][r + 3].hasDownLeftMatch()
                    )
                {
                    matchedCells.add(grid[c][r].getFlatMatch());
                    matchedCells.add(grid[c + 1][r].getFlatMatch());
                    matchedCells.add(grid[c + 2][r].getFlatMatch());
                    matchedCells.add(grid[c + 3][r].getFlatMatch());

                    matchedCells.add(grid[c][r].getDownRightMatch());
                    matchedCells.add(grid[colO + 1][r + 1].getDownRightMatch());
                    matchedCells.add(grid[c + 1][r + 2].getDownRightMatch());
                    matchedCells.add(grid[colO + 2][r + 3].getDownRightMatch());

                    matchedCells.add(grid[c + 4][r].getDownLeftMatch());
                    matchedCells.add(grid[colO + 4][r + 1].getDownLeftMatch());
                    matchedCells.add(grid[c + 3][r + 2].getDownLeftMatch());
                    matchedCells.add(grid[colO + 3][r + 3].getDownLeftMatch());
                    newTriangles ++;

                }
            }
        }
        return newTriangles;
    }
    /**
     * Counts triangles five matches per side, fifteen matches each, without clearing matchedCells.
     */
    public int countTrianglesE()
    {
        int newTriangles = 0;
        int colO = 0;
        for (int c = 0; c < cols + 1; c ++)
        {
            for (int r = 0; r < rows; r ++)
            {
                colO = c;
                if (r % 2 != 0) colO--;

                // Upward: down-left and down-right chains from (c, r) through row r + 4,
                // alternating between c- and colO-based columns, then five flats at columns c - 2
                // to c + 2 of row r + 5.
                if (grid [c][r].hasDownLeftMatch() &&
                        colO >= 0 &&
                        grid [colO][r + 1].hasDownLeftMatch() &&
                        c - 1 >= 0 &&
                        grid [c - 1][r + 2].hasDownLeftMatch() &&
                        colO - 1 >= 0 &&
                        grid [colO - 1][r + 3].hasDownLeftMatch() &&
                        c - 2 >= 0 &&
                        grid [c - 2][r + 4].hasDownLeftMatch() &&
                        grid [c][r].hasDownRightMatch() &&
                        colO + 1 >= 0 &&
                        grid [colO + 1][r + 1].hasDownRightMatch() &&
                        c + 1 >= 0 &&
                        grid [c + 1][r + 2].hasDownRightMatch() &&
                        colO + 2 >= 0 &&
                        grid [colO + 2][r + 3].hasDownRightMatch() &&
                        c + 2 >= 0 &&
                        grid [c + 2][r + 4].hasDownRightMatch() &&
                        c - 2 >= 0 &&
                        grid [c - 2][r + 5].hasFlatMatch() &&
                        c - 1 >= 0 &&
                        grid [c - 1][r + 5].hasFlatMatch() &&
                        c >= 0 &&
                        grid [c][r + 5].hasFlatMatch() &&
                        c + 1 >= 0 &&
                        grid [c +1][r + 5].hasFlatMatch() &&
                        c + 2 >= 0 &&
                        grid [c + 2][r + 5].hasFlatMatch()

                        )
                {
                    matchedCells.add(grid[c][r].getDownLeftMatch());
                    matchedCells.add(grid[colO][r + 1].getDownLeftMatch());
                    matchedCells.add(grid[c - 1][r + 2].getDownLeftMatch());
                    matchedCells.add(grid[colO - 1][r + 3].getDownLeftMatch());

                    matchedCells.add(grid[c - 2][r + 4].getDownLeftMatch());

                    matchedCells.add(grid[c][r].getDownRightMatch());
                    matchedCells.add(grid[colO + 1][r + 1].getDownRightMatch());
                    matchedCells.add(grid[c + 1][r + 2].getDownRightMatch());
                    matchedCells.add(grid[colO + 2][r + 3].getDownRightMatch());
                    matchedCells.add(grid[c + 2][r + 4].getDownRightMatch());

                    matchedCells.add(grid[c - 2][r + 5].getFlatMatch());
                    matchedCells.add(grid[c - 1][r + 5].getFlatMatch());
                    matchedCells.add(grid[c][r + 5].getFlatMatch());
                    matchedCells.add(grid[c + 1][r + 5].getFlatMatch());
                    matchedCells.add(grid[c + 2][r + 5].getFlatMatch());
                    newTriangles ++;

                }
                // Downward: five top flats from (c, r); the left side goes down-right from (c, r)
                // through (c + 2, r + 4), and the right side goes down-left from (c + 5, r)
                // through (c + 3, r + 4).
                if (grid [c][r].hasFlatMatch() &&
                        grid [c + 1][r].hasFlatMatch() &&
                        grid [c + 2][r].hasFlatMatch() &&
                        grid [c + 3][r].hasFlatMatch() &&
                        grid [c + 4][r].hasFlatMatch() &&
                        grid [c][r].hasDownRightMatch() &&
                        grid [colO + 1][r + 1].hasDownRightMatch() &&
                        grid [c + 1][r + 2].hasDownRightMatch() &&
                        grid [colO + 2][r + 3].hasDownRightMatch() &&
                        grid [c + 2][r + 4].hasDownRightMatch() &&

                        grid [c + 5][r].hasDownLeftMatch() &&
                        grid [colO + 5][r + 1].hasDownLeftMatch() &&
                        grid [c + 4][r + 2].hasDownLeftMatch() &&
                        grid [colO + 4][r + 3].hasDownLeftMatch() &&
                        grid [c + 3][r + 4].hasDownLeftMatch()
                        )
                {
                    matchedCells.add(grid[c][r].getFlatMatch());
                    matchedCells.add(grid[c + 1][r].getFlatMatch());
                    matchedCells.add(grid[c + 2][r].getFlatMatch());
                    matchedCells.add(grid[c + 3][r].getFlatMatch());
                    matchedCells.add(grid[c + 4][r].getFlatMatch());

                    matchedCells.add(grid[c][r].getDownRightMatch());
                    matchedCells.add(grid[colO + 1][r + 1].getDownRightMatch());
                    matchedCells.add(grid[c + 1][r + 2].getDownRightMatch());
                    matchedCells.add(grid[colO + 2][r + 3].getDownRightMatch());
                    matchedCells.add(grid[c + 2][r + 4].getDownRightMatch());

                    matchedCells.add(grid[c + 5][r].getDownLeftMatch());
                    matchedCells.add(grid[colO + 5][r + 1].getDownLeftMatch());
                    matchedCells.add(grid[c + 4][r + 2].getDownLeftMatch());
                    matchedCells.add(grid[colO + 4][r + 3].getDownLeftMatch());
                    matchedCells.add(grid[c + 3][r + 4].getDownLeftMatch());
                    newTriangles ++;

                }
            }
        }
        return newTriangles;
    }
    /**
     * Box-grid test: returns false at the first present right or down match that is missing from
     * matchedCells, otherwise true, including when no match is present. It compares against the
     * set left by the most recent counts, so countSquares and the countPattern methods must run
     * first.
     */
    public boolean isFullyMatched()
    {
        for (int r = 0; r < rows + 1; r ++)
        {
            for (int c = 0; c < cols + 1 + 1; c++)
            {
                // buildCells fills every cell, so this test passes for every cell and all tiles
                // are examined.
                if (grid [c][r] != null)
                {
                    Tile rightTile  = null;
                    if (grid[c][r].hasRightMatch())
                    rightTile = grid[c][r].getRightMatch();
                    Tile downTile   = null;
                    if (grid[c][r].hasDownMatch())
                    downTile = grid[c][r].getDownMatch();

                    // A slot with no match leaves its variable null and is not checked.
                    if ((rightTile != null && matchedCells.contains(rightTile) == false) ||
                        (downTile != null && matchedCells.contains(downTile) == false))
                        return false;
                }
            }
        }
        return true;
    }
    /**
     * Triangle-grid version of isFullyMatched: checks the flat, down-right and down-left slots of
     * every tile against the set built by countTrianglesA to countTrianglesE, logging each
     * diagonal it checks.
     */
    public boolean verifyMatchSet()
    {
        // The size counts distinct matches, not shapes.
        activity.debugLog("HASH COUNT " + matchedCells.size());
        for (int r = 0; r < rows + 1; r ++)
        {
            for (int c = 0; c < cols + 1 + 1; c++)
            {
                if (grid [c][r] != null)
                {
                    Tile flatTile  = null;
                    if (grid[c][r].hasFlatMatch())
                        flatTile = grid[c][r].getFlatMatch();

                    Tile downRightTile   = null;
                    if (grid[c][r].hasDownRightMatch())
                        downRightTile = grid[c][r].getDownRightMatch();
                    Tile downLeftTile   = null;
                    if (grid[c][r].hasDownLeftMatch())
                        downLeftTile = grid[c][r].getDownLeftMatch();

                    // Flats are checked without logging; the two diagonals below log the position
                    // and whether each was found.
                    if (flatTile!= null && matchedCells.contains(flatTile) == false)
                        return false;
                    if (downRightTile!= null )
                    {
                        activity.debugLog("R c,r:" + c + "," + r);
                        if( matchedCells.contains(downRightTile) == false) {
                            activity.debugLog("contR NO " + c + "," + r);
                            return false;
                        }
                        else
                        {
                            activity.debugLog("contR OK " + c + "," + r);
                        }
                    }
                    if (downLeftTile!= null )
                    {
                        activity.debugLog("D c,r:" + c + "," + r);
                        if( matchedCells.contains(downLeftTile) == false) {
                            activity.debugLog("contD NO " + c + "," + r);
                            return false;
                        }
                        else
                        {
                            activity.debugLog("contD OK " + c + "," + r);
                        }

                    }
                }
            }
        }
        return true;
    }

    /**
     * Calls refresh on every tile in creation order, skipping null entries; it does nothing once
     * releaseCells has set the list to null.
     */
    public void refreshCells()
    {
        if (cellList != null) {
            for (int i = 0; i < cellList.size(); i++) {
                TileGroup cell = cellList.get(i);
                if (cell != null) {

                    cell.refresh();
                }
            }
        }
    }
    /**
     * Releases every tile, then drops both cellList and grid. A second call does nothing because
     * cellList is null, but the count, save and check methods all index grid and cannot run
     * afterwards.
     */
    public void releaseCells()
    {
        if (cellList != null) {
            for (int i = 0; i < cellList.size(); i++) {
                TileGroup cell = cellList.get(i);
                cell.release();
            }

            cellList.clear();
            cellList = null;
            grid = null;
        }
    }
    /**
     * Writes one string per tile row with five flags for each of the cols + 2 columns, ordered
     * right, down, down-left, down-right, flat. A tile with a right and a flat match gives
     * '10001', and with cols = 3 each line has 25 characters.
     */
    public String[] toLevelStrings()
    {
        // Ten entries, the same number readLevelLines requests; entries past row rows stay empty
        // strings, and a grid with more than ten tile rows would index past the array.
        String[] lines = new String[10];
        for (int i = 0; i < lines.length; i ++)
        {
            lines[i] = "";
        }
        for (int r = 0; r < rows + 1; r ++) {
            String sLine = "";
            for (int c = 0; c < cols + 1 + 1; c++)
            {
                TileGroup tileGroup = grid [c][r];
                String s0 = "0";
                String s1 = "0";
                String s2 = "0";
                String s3 = "0";
                String s4 = "0";
                if (tileGroup.hasRightMatch())
                    s0 = "1";
                if (tileGroup.hasDownMatch())
                    s1 = "1";
                if (tileGroup.hasDownLeftMatch())
                    s2 = "1";
                if (tileGroup.hasDownRightMatch())
                    s3 = "1";
                if (tileGroup.hasFlatMatch())
                    s4 = "1";
                // The flag order here has to match the flagIndex order in applyLevelLines, or a saved
                // level reloads with matches in the wrong slots.
                sLine += (s0+s1+s2+s3 +s4);

            }
            GameMatchesActivity.logMessage("line:" + sLine);
            lines[r] = sLine;
        }
        return lines;
    }
}
