/*
 * Holds the game's on-screen strings, character tables and a few size and selection values as
 * public static fields, which other classes read and write directly. Several arrays work in pairs
 * by index: achievementTitles with achievementDescriptions, and upgradeNames with
 * upgradeDescriptions, so entry i of one always goes with entry i of the other. In the character
 * arrays each character's position is part of its meaning, so their order matters. Many labels are
 * padded to a shared width so that values printed after them start in the same column.
 */
package com.sylavex.defendhome.text;

/**
 * Shared UI text and selection state, all static and mutable, so a write from any caller changes
 * the value for every reader.
 */
public class UiText {
    /**
     * Starts at 0, as every static int without an initializer does; nothing in this class reads it
     * or limits its range.
     */
    public static int languageIndex;
    /**
     * Three distinct state codes, 0, 1 and 2; as final fields they are the only values here that
     * cannot be reassigned.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;
    /**
     * The glyph sizes all start at 0 and keep that value until some caller assigns them, so code
     * that reads them first gets zero widths and heights.
     */
    public static int digitWidth = 0;
    public static int digitHeight = 0;
    public static int numericWidth = 0;
    /**
     * numericHeight and fontWidth have no initializer but still start at 0, the default for a
     * static int.
     */
    public static int numericHeight;
    public static int fontWidth;
    public static int fontHeight = 0;
    public static int bitmapFontWidth = 0;
    public static int bitmapFontHeight = 0;
    /**
     * Each hint is a pair of lines. The second hint's second line is a single space, so every
     * entry keeps exactly two elements.
     */
    public static String[][] tutorialHints = {
        {
            "Drag the icon into playing", "field to place a tower."
        },
        {
            "Upgrade your defenses!", " "
        },
        {
            "Construct your defenses ", "creatively."
        }
    };
    /**
     * lockedLabel and buyLevelLabel use only lowercase letters and spaces, and every one of those
     * characters appears in fontChars.
     */
    public static String lockedLabel = "locked";
    public static String buyLevelLabel = "buy this level";
    /**
     * roundLabel, difficultyLabel, modeLabel and scoreLabel are each six characters long, counting
     * the space and colon, so "diff :" is as wide as "round:" and the values after them line up.
     */
    public static String roundLabel = "round:";
    public static String difficultyLabel = "diff :";
    public static String modeLabel = "mode :";
    /**
     * Three names here against five in Levels.difficultyNames. The two lists are separate and can
     * drift apart.
     */
    public static String[] difficultyNames = {
        "easy", "medium", "hard"
    };
    /**
     * Three modes at indices 0 to 2, the same count as difficultyNames in this class.
     */
    public static String[] modeNames = {
        "classic", "extended", "endless"
    };
    /**
     * Six spaces, the same width as roundLabel and its six-character siblings, so it can take a
     * label's place without moving the column.
     */
    public static String blankPadding = "      ";
    public static String scoreLabel = "score:";
    /**
     * Uses only 'l' and spaces, both of which are present in bitmapFontChars.
     */
    public static String lifeLabel = "l  ";
    /**
     * The four stat labels are each seven characters, with spaces placed before the colon, as
     * "TYPE  :" shows against "DAMAGE:".
     */
    public static String typeLabel = "TYPE  :";
    public static String damageLabel = "DAMAGE:";
    public static String speedLabel = "SPEED :";
    public static String rangeLabel = "RANGE :";
    public static String dotLabel = "DOT";
    /**
     * Ends in a space, so a round number joined straight after it, such as 12, reads "ROUND 12".
     */
    public static String roundPrefix = "ROUND ";
    public static String space = " ";
    public static String hpLabel = "HP: ";
    public static String sumLabel = "SUM:";
    public static String flyLabel = "FLY";
    public static String easyLabel = "EASY";
    public static String mediumLabel = "MED";
    public static String hardLabel = "HARD";
    /**
     * Four labels, each six characters long including the colon.
     */
    public static String[] statLabels = {
        "Build:", "Kills:", "Score:", "Round:"
    };
    /**
     * digitChars and numericChars hold the same ten characters, and each digit's index equals its
     * value, so '7' sits at index 7.
     */
    public static char[] digitChars = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
    };
    /**
     * An array separate from digitChars with the same contents, so changing one leaves the other
     * as it was.
     */
    public static char[] numericChars = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
    };
    /**
     * Index order: 'a'..'z' take 0..25 and '0'..'9' take 26..35. Punctuation runs from 36 ('$') to
     * 52, with the space last. Inserting an entry shifts every later index.
     */
    public static char[] fontChars = {
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
        'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
        'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3',
        '4', '5', '6', '7', '8', '9', '$', '@', '!', '#',
        '&', '*', '.', ',', '-', '+', '(', ')', '?', ':',
        '\u2018', ';', ' '
    };
    /**
     * Digits keep their values as indices. After them, 'l' is 10, '$' is 11 and the space is 12.
     */
    public static char[] bitmapFontChars = {
         '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'l', '$', ' '
    };
    /**
     * Fifty titles, paired by index with the fifty entries of achievementDescriptions. Entry 0,
     * "Get start.", goes with "Kill the first enemy.", so adding or removing an achievement means
     * editing both arrays at the same position.
     */
    public static String[] achievementTitles = {
        "Get start.", "Get a MAX-LEVEL tower.", "Complete a game.", "Complete difficulty easy.",
        "Complete difficulty medium.", "Complete difficulty hard.", "Perfect round - 25.",
        "Perfect round - 50.", "Perfect round - 75.", "Perfect round - 100.", "Fast paced battle.", "Gunner",
        "Rocketeer", "X Ray Man", "Miser", "No sale", "Big bang", "Saver", "Big Saver", "Crazy Saver",
        "Killer", "Crazy Killer", "Weapons of mass destruction", "Death God", "Three Musketeers", "Big Bros",
        "Stand to the last", "Tough victory", "Endless - 150", "Endless - 200", "Endless - 250",
        "Endless - 300", "Finish 25 rounds in map 1.", "Finish 50 rounds in map 1.", "Finish 75 rounds in map 1.",
        "Finish 25 rounds in map 2.", "Finish 50 rounds in map 2.", "Finish 75 rounds in map 2.",
        "Finish 25 rounds in map 3.", "Finish 50 rounds in map 3.", "Finish 75 rounds in map 3.",
        "Finish 25 rounds in map 4.", "Finish 50 rounds in map 4.", "Finish 75 rounds in map 4.",
        "Finish 25 rounds in map 5.", "Finish 50 rounds in map 5.", "Finish 75 rounds in map 5.",
        "Finish 25 rounds in map 6.", "Finish 50 rounds in map 6.", "Finish 75 rounds in map 6."
    };
    /**
     * Entries 32 to 49 repeat their titles word for word. They cover six maps with 25, 50 and 75
     * rounds each, at index 32 + 3 × (map − 1) + step, so map 4 with 50 rounds is 32 + 9 + 1 = 42.
     */
    public static String[] achievementDescriptions = {
        "Kill the first enemy.", "Upgrade a tower to max level.", "Complete any map with any mode.",
        "Finish a map with the difficulty level set to easy.", "Finish a map with the difficulty level set to medium.",
        "Finish a map with the difficulty level set to hard.", "Finish 25 rounds with no escape enemy.",
        "Finish 50 rounds with no escape enemy.", "Finish 75 rounds with no escape enemy.",
        "Finish 100 rounds with no escape enemy.", "Finish a map without build any slow towers.",
        "Finish a map with all gatling towers.", "Finish a map with all missile towers.",
        "Finish a map with all laser towers.", "Finish a map without any upgrade.",
        "Finish a map without selling a tower.", "Finish a map with 15 or fewer tower.", "Collet $500 during a game.",
        "Collet $1000 during a game.", "Collet $5000 during a game.", "Kill 1000 enemys.", "Kill 5000 enemys.",
        "Kill 10000 enemys.", "Kill 100000 enemys.", "Finish a map with 3 tower.", "Finish a map with 2 tower.",
        "Finish a map with 1 tower.", "Finish a map with only 1 life left.", "Finish 150 rounds with endless mode.",
        "Finish 200 rounds with endless mode.", "Finish 250 rounds with endless mode.",
        "Finish 300 rounds with endless mode.", "Finish 25 rounds in map 1.", "Finish 50 rounds in map 1.",
        "Finish 75 rounds in map 1.", "Finish 25 rounds in map 2.", "Finish 50 rounds in map 2.",
        "Finish 75 rounds in map 2.", "Finish 25 rounds in map 3.", "Finish 50 rounds in map 3.",
        "Finish 75 rounds in map 3.", "Finish 25 rounds in map 4.", "Finish 50 rounds in map 4.",
        "Finish 75 rounds in map 4.", "Finish 25 rounds in map 5.", "Finish 50 rounds in map 5.",
        "Finish 75 rounds in map 5.", "Finish 25 rounds in map 6.", "Finish 50 rounds in map 6.",
        "Finish 75 rounds in map 6."
    };
    /**
     * Fifteen names, paired by index with the fifteen entries of upgradeDescriptions.
     */
    public static String[] upgradeNames = {
        "Stronger Gatling Turret.", "Stronger Freeze.", "Stronger Explosives of Missile.",
        "Stronger Laser.", "Stronger Fire.", "Stronger Explosives of Cannon.", "More Sputter of Laser.",
        "Long Range Gatling.", "Long Range Freeze.", "Long Range Missile.", "Long Range Prism.",
        "Long Range Fire.", "Long Range Cannon.", "Health Reward.", "Starting Cash Reward."
    };
    /**
     * Every text ends in "by " with a trailing space, so a value appended directly still reads as
     * a sentence.
     */
    public static String[] upgradeDescriptions = {
        "Increase Bullet Power by ", "Increase Freeze effect by ", "Increase Missile Power by ",
        "Increase Laser Power by ", "Increase Fire Power by ", "Increase Power by ", "Make More Sputter Times by ",
        "Increase Gatling's Range by ", "Increase Freeze Laser's Range by ", "Increase Missile Turret's Range by ",
        "Increase Prism Turret's Range by ", "Increase Fire Turret's Range by ", "Increase Cannon Turret's Range by ",
        "Increase Starting Health by ", "Increase Starting Cash by "
    };
    public static String rewardPointsLabel = "reward points";
    public static String pointsLabel = "points";
    public static String maxLevelLabel = "Max Level";
    public static String levelLabel = "Level";
    /**
     * congratsPrefix ends in a space and awardPointsSuffix begins with one, so joining them around
     * a number such as 50 gives "Congratulations! You Get 50 Award Points!".
     */
    public static String congratsPrefix = "Congratulations! You Get ";
    public static String awardPointsSuffix = " Award Points!";
    public static String needMorePointsMessage = "Need more points! You will get 10 points by every 10k scores you get in game.";
    /**
     * pointsSuffix and percentSuffix both begin with a space, so appending either straight after a
     * number such as 30 gives "30 Points" or "30 percent".
     */
    public static String pointsSuffix = " Points";
    public static String percentSuffix = " percent";
    public static String rateMessage = "Rate to get 500 points!";
}
