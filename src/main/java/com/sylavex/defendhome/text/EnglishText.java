/*
 * Keeps the English interface strings and glyph tables as static fields. bindHud points each
 * matching UiText field at them, sets languageIndex to 0 and also sets rateMessage. The glyph
 * tables are character lists used with a cell width and height. The same character can sit at a
 * different index here than in the Chinese table bound to the same UiText field. Achievement and
 * upgrade arrays come in parallel name and description pairs.
 */
package com.sylavex.defendhome.text;

/**
 * English text and glyph metrics. bindHud copies them into UiText.
 */
public class EnglishText {
    /**
     * Each tutorial hint is two lines. The " " keeps the second line present.
     */
    public static String[][] tutorialLines = {new String[]{"Drag the icon into playing", "field to place a tower."}, new String[]{"Upgrade your defenses!", " "}, new String[]{"Construct your defenses ", "creatively."}};
    public static String lockedLabel = "locked";
    public static String buyLevelLabel = "buy this level";
    public static String roundLabel = "round:";
    public static String difficultyLabel = "diff :";
    public static String modeLabel = "mode :";
    public static String[] difficultyNames = {"easy", "medium", "hard"};
    /**
     * Three entries each, matching the Chinese arrays bound to the same UiText fields, so indices
     * 0 to 2 work in both languages.
     */
    public static String[] modeNames = {"classic", "extended", "endless"};
    /**
     * Six spaces, twice the Chinese blankText, so the padding stored in UiText.blankPadding
     * depends on the language.
     */
    public static String blankLabel = "      ";
    public static String scoreLabel = "score:";
    /**
     * The 'l' also appears at index 10 of symbolChars, the table bound to UiText.bitmapFontChars.
     */
    public static String lifeLabel = "l  ";
    public static String typeLabel = "TYPE  :";
    public static String damageLabel = "DAMAGE:";
    public static String speedLabel = "SPEED :";
    public static String rangeLabel = "RANGE :";
    public static String dotLabel = "DOT";
    /**
     * Goes to UiText.roundPrefix, not to a field of the same name.
     */
    public static String roundTitle = "ROUND ";
    public static String spaceLabel = " ";
    public static String hpLabel = "HP: ";
    public static String sumLabel = "SUM:";
    public static String flyLabel = "FLY";
    public static String easyLabel = "EASY";
    public static String medLabel = "MED";
    public static String hardLabel = "HARD";
    /**
     * Four labels, the same count as the Chinese towerBuildLabels bound to UiText.statLabels.
     */
    public static String[] statLabels = {"Build:", "Kills:", "Score:", "Round:"};
    /**
     * Glyph tables list characters in order. Each is followed by its width and height.
     */
    public static char[] digitChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    /**
     * Cell size for digitChars, sent to UiText.digitWidth and digitHeight; the Chinese set uses 28
     * by 30.
     */
    public static int digitWidth = 22;
    public static int digitHeight = 22;
    /**
     * Bound to UiText.numericChars, so under English that table holds only the ten digits, with
     * digit d at index d and an 8 by 8 cell.
     */
    public static char[] smallDigitChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    public static int smallDigitWidth = 8;
    public static int smallDigitHeight = 8;
    /**
     * Letters come first at 0 to 25, digit d is at 26 + d (so '7' is at 33), and the space is last
     * at 52, for 53 entries; the Chinese fontChars puts '7' at 6.
     */
    public static char[] fontChars = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '$', '@', '!', '#', '&', '*', '.', ',', '-', '+', '(', ')', '?', ':', '\u2018', ';', ' '};
    public static int fontWidth = 14;
    public static int fontHeight = 14;
    /**
     * Same 13 entries, order and 30 by 42 cell as the Chinese bitmapFontChars, so this lookup does
     * not change with the language.
     */
    public static char[] symbolChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'l', '$', ' '};
    public static int symbolWidth = 30;
    public static int symbolHeight = 42;
    /**
     * Parallel with achievementDescriptions: entry i of each belongs together, 50 entries in both.
     * Add or remove entries in both arrays at the same index.
     */
    public static String[] achievementNames = {"Get start.", "Get a MAX-LEVEL tower.", "Complete a game.", "Complete difficulty easy.", "Complete difficulty medium.", "Complete difficulty hard.", "Perfect round - 25.", "Perfect round - 50.", "Perfect round - 75.", "Perfect round - 100.", "Fast paced battle.", "Gunner", "Rocketeer", "X Ray Man", "Miser", "No sale", "Big bang", "Saver", "Big Saver", "Crazy Saver", "Killer", "Crazy Killer", "Weapons of mass destruction", "Death God", "Three Musketeers", "Big Bros", "Stand to the last", "Tough victory", "Endless - 150", "Endless - 200", "Endless - 250", "Endless - 300", "Finish 30 rounds in map 1.", "Finish 60 rounds in map 1.", "Finish 90 rounds in map 1.", "Finish 30 rounds in map 2.", "Finish 60 rounds in map 2.", "Finish 90 rounds in map 2.", "Finish 30 rounds in map 3.", "Finish 60 rounds in map 3.", "Finish 90 rounds in map 3.", "Finish 30 rounds in map 4.", "Finish 60 rounds in map 4.", "Finish 90 rounds in map 4.", "Finish 30 rounds in map 5.", "Finish 60 rounds in map 5.", "Finish 90 rounds in map 5.", "Finish 30 rounds in map 6.", "Finish 60 rounds in map 6.", "Finish 90 rounds in map 6."};
    public static String[] achievementDescriptions = {"Kill the first enemy.", "Upgrade a tower to max level.", "Complete any map with any mode.", "Finish a map with the difficulty level set to easy.", "Finish a map with the difficulty level set to medium.", "Finish a map with the difficulty level set to hard.", "Finish 25 rounds with no escape enemy.", "Finish 50 rounds with no escape enemy.", "Finish 75 rounds with no escape enemy.", "Finish 100 rounds with no escape enemy.", "Finish a map without build any slow towers.", "Finish a map with all gatling towers.", "Finish a map with all missile towers.", "Finish a map with all laser towers.", "Finish a map without any upgrade.", "Finish a map without selling a tower.", "Finish a map with 15 or fewer tower.", "Collet $500 during a game.", "Collet $1000 during a game.", "Collet $5000 during a game.", "Kill 1000 enemys.", "Kill 5000 enemys.", "Kill 10000 enemys.", "Kill 100000 enemys.", "Finish a map with 3 tower.", "Finish a map with 2 tower.", "Finish a map with 1 tower.", "Finish a map with only 1 life left.", "Finish 150 rounds with endless mode.", "Finish 200 rounds with endless mode.", "Finish 250 rounds with endless mode.", "Finish 300 rounds with endless mode.", "Finish 30 rounds in map 1.", "Finish 60 rounds in map 1.", "Finish 90 rounds in map 1.", "Finish 30 rounds in map 2.", "Finish 60 rounds in map 2.", "Finish 90 rounds in map 2.", "Finish 30 rounds in map 3.", "Finish 60 rounds in map 3.", "Finish 90 rounds in map 3.", "Finish 30 rounds in map 4.", "Finish 60 rounds in map 4.", "Finish 90 rounds in map 4.", "Finish 30 rounds in map 5.", "Finish 60 rounds in map 5.", "Finish 90 rounds in map 5.", "Finish 30 rounds in map 6.", "Finish 60 rounds in map 6.", "Finish 90 rounds in map 6."};
    /**
     * Parallel with upgradeDescriptions, 15 entries each. Descriptions end in "by " so an amount
     * can be appended.
     */
    public static String[] upgradeNames = {"Stronger Gatling Turret.", "Stronger Freeze.", "Stronger Explosives of Missile.", "Stronger Laser.", "Stronger Fire.", "Stronger Explosives of Cannon.", "More Sputter of Laser.", "Long Range Gatling.", "Long Range Freeze.", "Long Range Missile.", "Long Range Prism.", "Long Range Fire.", "Long Range Cannon.", "Health Reward.", "Starting Cash Reward."};
    public static String[] upgradeDescriptions = {"Increase Bullet Power by ", "Increase Freeze effect by ", "Increase Missile Power by ", "Increase Laser Power by ", "Increase Fire Power by ", "Increase Power by ", "Make More Sputter Times by ", "Increase Gatling's Range by ", "Increase Freeze Laser's Range by ", "Increase Missile's Range by ", "Increase Prism Turret's Range by ", "Increase Fire Turret's Range by ", "Increase Cannon's Range by ", "Increase Starting Health by ", "Increase Starting Cash by "};
    public static String rewardPointsLabel = "reward points";
    public static String pointsLabel = "points";
    public static String maxLevelLabel = "Max Level";
    public static String levelLabel = "Level";
    public static String congratsPrefix = "Congratulations! You Get ";
    /**
     * congratsPrefix ends and rewardSuffix starts with a space, so text put between them is spaced
     * off on both sides.
     */
    public static String rewardSuffix = " Reward Points!";
    /**
     * The 4-points-per-10k figure is fixed in the text, not computed.
     */
    public static String needPointsMessage = "Need more points! You will get 4 points by every 10k scores you get in game.";
    /**
     * Leading space, like percentLabel below; it goes to UiText.pointsSuffix.
     */
    public static String awardPointsLabel = " Award Points";
    public static String percentLabel = " percent";
    /**
     * The 500-point figure is fixed in the text, like the one in needPointsMessage.
     */
    public static String rateMessage = "Rate to get 500 points!";

    /**
     * Arrays are shared by reference, so later element edits here also show in UiText.
     * Reassigning one of these fields after this call does not reach UiText.
     */
    public static void bindHud() {
        // Resets languageIndex to 0 on every call.
        UiText.languageIndex = 0;
        // Every row here has two lines, but the Chinese rows have two or three, so code reading
        // UiText.tutorialHints has to use each row's own length.
        UiText.tutorialHints = tutorialLines;
        UiText.lockedLabel = lockedLabel;
        UiText.buyLevelLabel = buyLevelLabel;
        UiText.roundLabel = roundLabel;
        UiText.difficultyLabel = difficultyLabel;
        UiText.modeLabel = modeLabel;
        UiText.difficultyNames = difficultyNames;
        UiText.modeNames = modeNames;
        // blankLabel feeds blankPadding; from here on several source and target names differ, so
        // check this list before renaming either side.
        UiText.blankPadding = blankLabel;
        UiText.scoreLabel = scoreLabel;
        UiText.lifeLabel = lifeLabel;
        UiText.typeLabel = typeLabel;
        UiText.damageLabel = damageLabel;
        UiText.speedLabel = speedLabel;
        UiText.rangeLabel = rangeLabel;
        UiText.dotLabel = dotLabel;
        // roundTitle feeds roundPrefix, and medLabel below feeds mediumLabel.
        UiText.roundPrefix = roundTitle;
        UiText.hpLabel = hpLabel;
        UiText.sumLabel = sumLabel;
        UiText.flyLabel = flyLabel;
        UiText.easyLabel = easyLabel;
        UiText.mediumLabel = medLabel;
        UiText.hardLabel = hardLabel;
        UiText.statLabels = statLabels;
        // Each glyph table is set together with its width and height, so after this call a table
        // never pairs with a cell size from the other language.
        UiText.digitChars = digitChars;
        UiText.digitWidth = digitWidth;
        UiText.digitHeight = digitHeight;
        // The small-digit set goes into the numeric slot, replacing the Chinese table of digits,
        // CJK glyphs and letters with digits only.
        UiText.numericChars = smallDigitChars;
        UiText.numericWidth = smallDigitWidth;
        UiText.numericHeight = smallDigitHeight;
        UiText.fontChars = fontChars;
        UiText.fontWidth = fontWidth;
        UiText.fontHeight = fontHeight;
        // symbolChars and its size go to the bitmapFont fields.
        UiText.bitmapFontChars = symbolChars;
        UiText.bitmapFontWidth = symbolWidth;
        UiText.bitmapFontHeight = symbolHeight;
        // achievementNames feeds achievementTitles.
        UiText.achievementTitles = achievementNames;
        UiText.achievementDescriptions = achievementDescriptions;
        UiText.upgradeNames = upgradeNames;
        UiText.upgradeDescriptions = upgradeDescriptions;
        // pointsLabel keeps its name here; the Chinese side sends pointText to this field.
        UiText.pointsLabel = pointsLabel;
        UiText.maxLevelLabel = maxLevelLabel;
        UiText.levelLabel = levelLabel;
        UiText.rewardPointsLabel = rewardPointsLabel;
        UiText.congratsPrefix = congratsPrefix;
        // rewardSuffix goes to awardPointsSuffix and awardPointsLabel goes to pointsSuffix. The
        // names cross over, so keep this pairing.
        UiText.awardPointsSuffix = rewardSuffix;
        // needPointsMessage is stored as UiText.needMorePointsMessage.
        UiText.needMorePointsMessage = needPointsMessage;
        UiText.pointsSuffix = awardPointsLabel;
        UiText.percentSuffix = percentLabel;
        UiText.rateMessage = rateMessage;
    }
}
