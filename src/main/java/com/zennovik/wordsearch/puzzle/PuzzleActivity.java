/*
 * Runs one word-search game: it loads random words from the database on a background thread, lays
 * them into a letter grid sized by the board layout, and checks each drag selection against the
 * placed words. Placement first fills the grid with random letters. It then tries, for each word,
 * every cell in shuffled order and every direction in shuffled order, and keeps the spot where the
 * word shares the most letters with words already placed. letters, filled, placements and
 * foundPlacements are shared state, so resetBoard must run before placeWords, and setupWordList
 * after it, since setupWordList lists the placements and starts the timer. Finding every word
 * locks the orientation, fades the board out and shows the congrats view, whose replay button
 * builds a new board from the same words and shows an interstitial. Placements, found words and
 * the word pool are saved in the Bundle and rebuilt when the activity is recreated.
 */
package com.zennovik.wordsearch.puzzle;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zennovik.wordsearch.GridSize;
import com.zennovik.wordsearch.LevelSelectActivity;
import com.zennovik.wordsearch.R;
import com.zennovik.wordsearch.SoundManager;
import com.zennovik.wordsearch.ThemedActivity;
import com.zennovik.wordsearch.ads.AdEventHandler;
import com.zennovik.wordsearch.ads.AdManager;
import com.zennovik.wordsearch.data.Prefs;
import com.zennovik.wordsearch.data.WordDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

@SuppressWarnings("ALL")
public class PuzzleActivity extends ThemedActivity implements View.OnClickListener, WSLayout.OnWordHighlightedListener
{

    /**
     * Built in onCreate; it owns the bottom banner and the interstitial shown on back and on
     * replay.
     */
    private AdManager adManager;

    /**
     * The word pool loaded from the database; placeWords shuffles it in place, and it is saved
     * with the instance state.
     */
    private String[] words;
    private char[][] letters;
    /**
     * Marks cells that already hold a placed word's letter; unmarked cells hold random filler that
     * any word may overwrite.
     */
    private boolean[][] filled;
    private WSLayout boardLayout;
    /**
     * onCreate replaces the defaults of 10 with the board layout's size before it allocates
     * letters and filled.
     */
    private int rows = 10, columns = 10;
    private GridView wordListGrid;
    private TextView counterView;
    private TextView bestTimeView;
    private TextView onTimerView;
    private View congratsView;
    /**
     * Words placed on the current board; foundPlacements holds those the player has found, and the
     * game ends when both sets have the same size.
     */
    private Set<Word> placements = new HashSet<>();
    /**
     * One shared copy of all directions, shuffled again in place for every word placed.
     */
    private final Direction[] directions = Direction.values();
    private Set<Word> foundPlacements = new HashSet<>();
    private WordListAdapter wordListAdapter;
    private Button rePlayButton;
    private Button changeLevelButton;
    private int minutes, seconds;
    private int elapsedSeconds;
    /**
     * Both hold mm:ss strings; the timer compares them as text to spot the moment the limit is
     * reached.
     */
    private String timeLimit, elapsedText;
    private TextView yourTimeView, bestTimeInfoView;
    /**
     * foundAtTimeout and timedOut record the found count, and a flag, at the moment the limit is
     * reached.
     */
    private int foundAtTimeout;
    /**
     * A shuffled permutation of the cell indexes 0 to rows*columns-1, giving the order in which
     * cells are tried for placement.
     */
    private int[] cellOrder;
    private CountDownTimer timer = null;
    private boolean timedOut = false;
    private RelativeLayout wordListLabelGroup;
    private ProgressDialog mProgressAlert;

    /**
     * Gives the number of cells from (row, col) to the grid edge, counting the start cell.
     * Example: EAST from col 7 on 10 columns gives 3 cells, 7 to 9; NORTH from row 2 gives 3.
     */
    private int maxSteps(Direction direction, int row, int col)
    {
        switch (direction)
        {
            case NORTH:
                return row + 1;
            case NORTH_EAST:
                return Math.min(row + 1, columns - col);
            case NORTH_WEST:
                return Math.min(row + 1, col + 1);
            case EAST:
                return columns - col;
            case SOUTH:
                return rows - row;
            case SOUTH_EAST:
                return Math.min(rows - row, columns - col);
            case SOUTH_WEST:
                return Math.min(rows - row, col + 1);
            case WEST:
                return col + 1;
            default:
                return 0;
        }
    }

    /**
     * Returns -1 when the word would leave the grid or clash with a placed letter; otherwise
     * returns how many of its letters reuse placed cells. Example: "CAT" going EAST from (0,6) on
     * 10 columns fits, with 4 steps available. If (0,7) is filled with 'A' the result is 1; if it
     * holds 'O' the result is -1.
     */
    private int countMatches(String word, Direction dir, int startRow, int startCol)
    {
        // The bounds check comes first, so the walk below never indexes outside letters or filled.
        if (maxSteps(dir, startRow, startCol) < word.length())
            return -1;
        int overlap = 0;
        for (int i = 0; i < word.length(); i++)
        {
            int r = startRow;
            int c = startCol;
            char current = word.charAt(i);
            if (filled[startRow][startCol] && (letters[startRow][startCol] != current))
                return -1;
            else if (filled[startRow][startCol])
                overlap++;
            // Moves one row if the direction is north or south and one column if it is west or
            // east, so a direction that reports both moves diagonally.
            if (dir.isNorth())
                r--;
            else if (dir.isSouth())
                r++;
            if (dir.isWest())
                c--;
            else if (dir.isEast())
                c++;
            startRow = r;
            startCol = c;
        }
        return overlap;
    }

    /**
     * Writes the word's letters along its direction and marks each cell filled, so later
     * placements must match them; then records the word as placed.
     */
    private void drawPlacement(Word word)
    {
        int row = word.getRow();
        int col = word.getColumn();
        String text = word.getWord();
        Direction dir = word.getDirection();
        for (int i = 0; i < text.length(); i++)
        {
            char tile = text.charAt(i);
            letters[row][col] = tile;
            filled[row][col] = true;
            if (dir.isNorth())
                row--;
            else if (dir.isSouth())
                row++;
            if (dir.isWest())
                col--;
            else if (dir.isEast())
                col++;
        }
        placements.add(word);
    }

    private void updateCounter(int size)
    {
        // Shows found/total, for example "0/12" on a fresh board, then resets the clock through
        // setTimeTexts.
        String count = foundPlacements.size() + "/" + placements.size();
        counterView.setText(count);
        setTimeTexts(size);
    }

    /**
     * Places one word where it overlaps placed letters the most; a word that fits nowhere is left
     * off the board.
     */
    private void placeRandomWord(String text)
    {
        // Skips only words longer than both sides; a word longer than just one side may still fit
        // along the other.
        if (text.length() > columns && text.length() > rows)
            return;
        Random random = new Random();

        // Reorders the shared directions array so that ties between directions are broken
        // differently for each word.
        for (int i = directions.length - 1; i >= 1; i--)
        {
            int swap = random.nextInt(i);
            Direction tmp = directions[i];
            directions[i] = directions[swap];
            directions[swap] = tmp;
        }

        int maxCount = -1;
        int row = -1;
        int col = -1;
        Direction bestDir = null;
        // Cells are visited in the shuffled cellOrder and the test is strictly greater, so among
        // equal overlaps the first cell and direction tried wins. An index maps to row
        // index/columns and column index%columns; for example, 37 on 10 columns is row 3, column
        // 7.
        for (int tile : cellOrder)
        {
            int r = tile / columns;
            int c = tile % columns;
            for (Direction dir : directions)
            {
                int matches = countMatches(text, dir, r, c);
                if (matches > maxCount)
                {
                    maxCount = matches;
                    col = c;
                    row = r;
                    bestDir = dir;
                }
            }
        }
        // maxCount stays -1 only when no cell and direction could hold the word.
        if (maxCount >= 0)
        {
            Word word = new Word(text, row, col, bestDir, this);
            drawPlacement(word);
        }
    }

    /**
     * Sets a limit of 12 seconds per word and resets the elapsed display. Example: 12 words give
     * 144 seconds, which is 2 minutes 24 seconds, shown as "02:24".
     */
    private void setTimeTexts(int size)
    {
        int tSeconds = size * 12;
        int tMinutes = tSeconds / 60;
        tSeconds = tSeconds % 60;
        String mins = tMinutes + "";
        String secs = tSeconds + "";

        // Pads single digits so both strings match the timer's mm:ss format exactly.
        mins = (mins.length() == 1) ? "0" + mins : mins;
        secs = (secs.length() == 1) ? "0" + secs : secs;
        timeLimit = mins + ":" + secs;
        elapsedText = "00:00";
        onTimerView.setText(elapsedText);
        bestTimeView.setText(timeLimit);
        // Starts a new game timer every time the counter is refreshed.
        startTimer();
    }

    /**
     * Builds a fresh board from the same word pool and fades it in over one second; the
     * orientation, which disableBoard locked, is released when the fade ends.
     */
    private void showBoard()
    {
        resetBoard();
        placeWords();

        setupWordList();
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation arg0)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });
        // One animation object drives all three views, so they fade in together.
        boardLayout.startAnimation(fadeInAnimation);

        if (wordListLabelGroup != null)
            wordListLabelGroup.startAnimation(fadeInAnimation);
        wordListGrid.startAnimation(fadeInAnimation);
        // Turns back on the input that disableBoard turned off.
        boardLayout.setEnabled(true);
        wordListGrid.setEnabled(true);
    }

    /**
     * Fades the board and the word list out over half a second, keeps them invisible afterwards
     * through fillAfter, and then shows the result, the congrats view and its sound.
     */
    private void hideBoard()
    {
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation arg0)
            {

            }

            @Override
            public void onAnimationRepeat(Animation arg0)
            {

            }

            @Override
            public void onAnimationEnd(Animation arg0)
            {
                showResult();
                congratsView.setVisibility(View.VISIBLE);

                SoundManager.getInstance().playSound(SoundManager.CONGRAT);
            }
        });
        boardLayout.startAnimation(fadeOutAnimation);
        if (wordListLabelGroup != null)
            wordListLabelGroup.startAnimation(fadeOutAnimation);
        wordListGrid.startAnimation(fadeOutAnimation);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation arg0)
            {

            }

            @Override
            public void onAnimationRepeat(Animation arg0)
            {

            }

            @Override
            public void onAnimationEnd(Animation arg0)
            {
                wordListGrid.startLayoutAnimation();
            }
        });
    }

    /**
     * Locks the activity to its current orientation so a rotation cannot recreate it while the
     * board fades out. Rotation alone does not say whether the screen is landscape or portrait, so
     * the display's width and height decide. For example, ROTATION_90 with width > height requests
     * LANDSCAPE; otherwise it requests REVERSE_PORTRAIT.
     */
    private void fixOrientation()
    {
        Display display = getWindowManager().getDefaultDisplay();
        int orientation = display.getRotation();
        int width = 0;
        int height = 0;

        // Display.getSize exists only from API 13, so older devices use getWidth and getHeight.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            height = display.getHeight();
            width = display.getWidth();
        } else
        {
            Point point = new Point();
            display.getSize(point);
            height = point.y;
            width = point.x;
        }

        switch (orientation)
        {
            case Surface.ROTATION_90:
                if (width > height)
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_180:
                if (height > width)
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case Surface.ROTATION_270:
                if (width > height)
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                if (height > width)
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Ends a game: locks the orientation, stops touches on the board and the list, and starts the
     * fade to the result screen.
     */
    private void disableBoard()
    {
        fixOrientation();
        boardLayout.setEnabled(false);
        wordListGrid.setEnabled(false);
        hideBoard();
    }

    private void showResult()
    {
        bestTimeInfoView.setText(timeLimit);
        yourTimeView.setText(elapsedText);
    }

    private void loadWords()
    {
        // The word count is stored as a string preference and parsed here, with 1000 as the
        // default; a non-numeric value makes parseInt throw NumberFormatException.
        String numWords = Prefs.getString(this, getResources().getString(R.string.pref_key_num_words_to_select), "1000");
        // Opens and closes its own database connection for this one query; in onCreate it runs on
        // the loader thread.
        WordDatabase db = new WordDatabase(this);
        db.open();
        words = db.pickRandomWords(Integer.parseInt(numWords));
        db.close();
    }

    private void showLoading()
    {
        // The dialog cannot be cancelled, so the player waits for the loader thread; it is
        // dismissed once the board is ready, or in onStop.
        mProgressAlert = new ProgressDialog(this);
        mProgressAlert.setMessage(getResources().getString(R.string.please_wait));
        mProgressAlert.setCancelable(false);
        mProgressAlert.show();
    }

    /**
     * Must follow placeWords: the list is built from placements, sorted by Word's ordering, with
     * found words marked, and updateCounter then restarts the timer.
     */
    private void setupWordList()
    {
        boardLayout.setLetters(letters);
        List<Word> placedWords = new ArrayList<>(placements);
        Collections.sort(placedWords);
        wordListAdapter = new WordListAdapter(this, placedWords);
        wordListAdapter.markAllFound(foundPlacements);
        wordListGrid.setAdapter(wordListAdapter);
        updateCounter(placedWords.size());
    }

    /**
     * Shuffles the cell order and the word order with one time-seeded Random, then places the
     * words one after another, so each later word must fit around, or overlap, the earlier ones.
     */
    private void placeWords()
    {
        cellOrder = new int[rows * columns];
        Random random = new Random(System.currentTimeMillis());
        for (int i = 0; i < cellOrder.length; i++)
            cellOrder[i] = i;
        for (int i = cellOrder.length - 1; i >= 1; i--)
        {
            int swap = random.nextInt(i);
            int tmp = cellOrder[i];
            cellOrder[i] = cellOrder[swap];
            cellOrder[swap] = tmp;
        }

        for (int i = words.length - 1; i >= 1; i--)
        {
            int swap = random.nextInt(i);
            String tmp = words[i];
            words[i] = words[swap];
            words[swap] = tmp;
        }

        for (String text : words)
        {
            placeRandomWord(text);
        }
    }

    /**
     * Clears both placement sets and the filled flags before refilling the letters; countMatches
     * treats filled cells as fixed, so stale flags would block new words or force them to match
     * old letters.
     */
    private void resetBoard()
    {
        foundPlacements.clear();
        placements.clear();
        boardLayout.reset();
        for (int r = 0; r < filled.length; r++)
            for (int c = 0; c < filled[r].length; c++)
                filled[r][c] = false;
        // Fills each cell with a letter drawn at random from the words' letters, or 'A' when there
        // are no words; placeWords then writes the words over them.
        String pool = (words == null || words.length <= 0) ? "A" : TextUtils.join("", words);
        Random random = new Random();
        for (int r = 0; r < letters.length; r++)
            for (int c = 0; c < letters[r].length; c++)
                letters[r][c] = pool.charAt(random.nextInt(pool.length()));
    }

    /**
     * Words rebuilt from a Parcel have no context, which Word.equals needs; this gives one back.
     */
    private Word withContext(Word word)
    {
        return new Word(word.getWord(), word.getRow(), word.getColumn(), word.getDirection(), this);
    }

    /**
     * Fades the congrats view out over one second, then builds the next board and requests a new
     * banner.
     */
    private void hideCongrats()
    {
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(1000);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation arg0)
            {

            }

            @Override
            public void onAnimationRepeat(Animation arg0)
            {

            }

            @Override
            public void onAnimationEnd(Animation arg0)
            {
                showBoard();
                // The congrats view is hidden only after the new board is built, and its animation
                // is cleared so fillAfter no longer keeps it transparent.
                congratsView.setVisibility(View.INVISIBLE);
                congratsView.clearAnimation();
                adManager.requestBanner();
            }
        });
        congratsView.startAnimation(fadeOutAnimation);
    }

    private void loadAd()
    {
        // The banner view is created in code and added to the bottomAd container before AdManager
        // configures and loads it.
        AdView adView = new AdView(this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.bottomAd);
        layout.addView(adView);
        adManager.attachBanner(adView, 2);
    }

    /**
     * tiles holds the cell indexes of the drag from start to end and must hold at least one. A
     * selection counts when it matches a placed word read in either direction and one of its ends
     * is that word's first cell. Example: dragging T-A-C over "CAT" gives "CAT" when reversed, and
     * the last tile sits on the C.
     */
    @Override
    public void onWordHighlighted(List<Integer> tiles)
    {
        int startIndex = tiles.get(0);
        int finalIndex = tiles.get(tiles.size() - 1);
        StringBuilder selected = new StringBuilder();
        StringBuilder reversed = new StringBuilder();
        for (Integer cell : tiles)
        {
            int row = cell / columns;
            int col = cell % columns;
            char letter = letters[row][col];
            selected.append(letter);
            // reversed holds the selected letters in reverse, so a word selected backwards still
            // matches.
            reversed.insert(0, letter);
        }

        // Only the first matching placement is used; selecting a found word again highlights it
        // again, with no sound and no change to the counter.
        for (Word p : placements)
        {
            int searchCell = p.getRow() * columns + p.getColumn();
            if (searchCell == startIndex || searchCell == finalIndex)
            {
                Word placement = null;
                if (p.getWord().equals(selected.toString()))
                    placement = p;
                if (placement == null && p.getWord().equals(reversed.toString()))
                    placement = p;
                if (placement == null)
                    continue;
                boolean newlySelected = foundPlacements.add(placement);
                boardLayout.highlightWord(placement);
                wordListAdapter.markFound(placement);
                if (newlySelected)
                {
                    SoundManager.getInstance().playSound(SoundManager.WORD_FOUND_ID);
                    String count = foundPlacements.size() + "/" + placements.size();
                    counterView.setText(count);
                }
                break;
            }
        }
        //It means all the words have been picked so than its time to stop the timer
        if (foundPlacements.size() == placements.size())
        {
            disableBoard();
            timer.cancel();
        }
    }


    public void startTimer()
    {
        elapsedSeconds = 0;
        timedOut = false;

        // Counts up, not down: the 36,000,000 ms span gives a 10-hour ceiling, and each one-second
        // tick adds to elapsedSeconds and redraws mm:ss.
        timer = new CountDownTimer(36000000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                elapsedSeconds++;
                minutes = elapsedSeconds / 60;
                seconds = elapsedSeconds % 60;

                String mins = minutes + "";
                String secs = seconds + "";

                mins = (mins.length() == 1) ? "0" + mins : mins;
                secs = (secs.length() == 1) ? "0" + secs : secs;
                elapsedText = mins + ":" + secs;
                onTimerView.setText(elapsedText);
                // The equality holds only on the tick whose text matches the limit, for example
                // tick 144 for "02:24".
                if (timeLimit.equalsIgnoreCase(elapsedText))
                {
                    foundAtTimeout = foundPlacements.size();
                    timedOut = true;
                }

            }

            @Override
            public void onFinish()
            {
            }

        }.start();
    }

    /**
     * Does nothing when no timer has been started.
     */
    void cancelTimer()
    {
        if (timer != null)
            timer.cancel();
    }


    /**
     * With a loaded interstitial, back shows the ad first; the handler's onResume, called when the
     * ad closes, finishes the activity through the superclass. Otherwise back behaves as usual.
     */
    @Override
    public void onBackPressed()
    {
        if (adManager.getInterstitial().isLoaded())
        {
            adManager.setListener(new AdEventHandler()
            {
                @Override
                public void onResume()
                {
                    PuzzleActivity.super.finish();
                }
            });
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rePlayBtn:
                SoundManager.getInstance().playSound(SoundManager.CLICK_ID);
                // Starts the one-second fade whose end builds the new board.
                hideCongrats();

                // Shows the loaded interstitial over the fade; this handler adds nothing to the
                // base onResume.
                adManager.setListener(new AdEventHandler()
                {
                    @Override
                    public void onResume()
                    {
                        super.onResume();
                    }
                });
                // Requests the next interstitial right away, so one can be ready for a later back
                // press or replay.
                adManager.requestInterstitial();

                break;


            case R.id.changeLevelBtn:
                SoundManager.getInstance().playSound(SoundManager.CLICK_ID);
                Intent intent = new Intent(this, LevelSelectActivity.class);
                // CLEAR_TOP finishes the activities above an existing level selection screen
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        setContentView(R.layout.activity_puzzle);
        SoundManager.init(this);

        //Initialize the Ads.
        adManager = new AdManager(this);
        // The interstitial must exist before any back press or replay uses it.
        adManager.createInterstitial();
        loadAd();

        GridSize gSize = (GridSize) getIntent().getSerializableExtra("gridSize");
        counterView = (TextView) findViewById(R.id.counter);
        onTimerView = (TextView) findViewById(R.id.onTimer);
        bestTimeView = (TextView) findViewById(R.id.bestTime);
        wordListLabelGroup = (RelativeLayout) findViewById(R.id.word_list_label_group);
        wordListGrid = (GridView) findViewById(R.id.grd_word_list);
        congratsView = findViewById(R.id.congrateView);
        yourTimeView = (TextView) findViewById(R.id.yourTimeInfo);
        bestTimeInfoView = (TextView) findViewById(R.id.bestTimeInfo);
        rePlayButton = (Button) findViewById(R.id.rePlayBtn);
        changeLevelButton = (Button) findViewById(R.id.changeLevelBtn);
        rePlayButton.setOnClickListener(this);
        changeLevelButton.setOnClickListener(this);

        boardLayout = (WSLayout) findViewById(R.id.game_board);
        // The grid size comes from the board layout, and letters and filled are sized to match.
        columns = boardLayout.getNumColumns();
        rows = boardLayout.getNumRows();
        letters = new char[rows][columns];
        filled = new boolean[rows][columns];
        // a saved state without words starts a new game
        if (savedInstanceState != null && savedInstanceState.get("words") == null)
            savedInstanceState = null;

        // A fresh game shows the progress dialog, then loads the words on a new thread.
        if (savedInstanceState == null)
        {
            showLoading();
            // The words are loaded from the database off the UI thread, and all board and view
            // work goes back through runOnUiThread, unless the screen was destroyed meanwhile.
            Runnable gamePlay = new Runnable()
            {
                @Override
                public void run()
                {
                    loadWords();
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Skips the board setup if the activity was destroyed while the words
                            // were loading.
                            if (isDestroyed())
                                return;
                            resetBoard();
                            placeWords();
                            boardLayout.setOnWordHighlightedListener(PuzzleActivity.this);
                            setupWordList();
                            if (mProgressAlert != null)
                                mProgressAlert.dismiss();
                            if (wordListLabelGroup != null)
                                wordListLabelGroup.setVisibility(View.VISIBLE);
                            boardLayout.setVisibility(View.VISIBLE);
                            AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                            fadeInAnimation.setDuration(500);
                            boardLayout.startAnimation(fadeInAnimation);
                        }
                    });
                }
            };

            Thread thread = new Thread(gamePlay);
            thread.start();
        } else
        {
            // On restore, the saved words supply the random filler letters, then the saved
            // placements are redrawn, which marks their cells filled.
            words = savedInstanceState.getStringArray("words");
            resetBoard();
            for (Parcelable serialized : savedInstanceState.getParcelableArrayList("solution"))
                drawPlacement(withContext((Word) serialized));
            // A new set replaces the one resetBoard cleared and holds the saved found words.
            foundPlacements = new HashSet<>();
            for (Parcelable serialized : savedInstanceState.getParcelableArrayList("found"))
                foundPlacements.add(withContext((Word) serialized));
            // The word list's layout animation is turned off so a restored list appears without
            // animating.
            wordListGrid.setLayoutAnimation(null);
            boardLayout.setOnWordHighlightedListener(this);
            // setupWordList restarts the timer at 00:00, so elapsed time is not carried across
            // recreation.
            setupWordList();
            boardLayout.setVisibility(View.VISIBLE);
            if (wordListLabelGroup != null)
                wordListLabelGroup.setVisibility(View.VISIBLE);
            if (mProgressAlert != null)
                mProgressAlert.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Runtime.getRuntime().gc();
        // Cancelling the timer stops its ticks from updating the views of a destroyed activity.
        cancelTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Word objects are stored as Parcelables; onCreate rebuilds them and gives them back a
        // context.
        outState.putParcelableArrayList("solution", new ArrayList<Parcelable>(placements));
        outState.putParcelableArrayList("found", new ArrayList<Parcelable>(foundPlacements));
        // onCreate checks this entry first on restore; a null entry makes it start a new game.
        outState.putStringArray("words", words);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // While the disable-screen-lock preference is set, the screen stays on; nothing here
        // clears the flag.
        if (Prefs.getBoolean(this, getResources().getString(R.string.pref_disable_screen_lock), false))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Dismisses the loading dialog when the activity stops, so it does not stay attached to a
        // hidden window.
        if (mProgressAlert != null && mProgressAlert.isShowing())
            mProgressAlert.dismiss();
    }


}
