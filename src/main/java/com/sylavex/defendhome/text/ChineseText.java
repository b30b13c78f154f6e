/*
 * Keeps the Chinese interface strings and glyph tables as static fields. In initTexts it points
 * each matching UiText field at them and sets languageIndex to 1. Fields are bound by hand, one at
 * a time, and several target names differ from the source names, so that method is the only record
 * of which text lands where. The glyph tables come with cell widths and heights. The achievement
 * and upgrade arrays are parallel pairs whose lengths match the English ones bound to the same
 * UiText fields.
 */
package com.sylavex.defendhome.text;

/**
 * Chinese UI strings and glyph tables, copied into UiText by initTexts. The fields are public
 * and not final, so either side can change them.
 */
public class ChineseText
{
  /**
   * Rows hold different numbers of lines: two, then three, then two. Code that walks a row must
   * use that row's own length.
   */
  public static String[][] tutorialText = { { "将炮塔图标拖至地图上", "松手即可建造一座炮塔" }, { "通过点击炮塔弹出的图", "标来升级或者卖出", " " }, { "通过建造弯路和回廊", "使炮塔得到充分的利用" } };
  public static String lockedText = "锁定的";
  public static String buyLevelText = "购买此关";
  public static String waveLabel = "拨数：";
  public static String difficultyLabel = "难度：";
  public static String modeLabel = "模式：";
  /**
   * Three entries each, the same count as the English arrays bound to the same UiText fields, so
   * an index from 0 to 2 is valid in either language.
   */
  public static String[] difficultyNames = { "简单", "中等", "困难" };
  public static String[] modeNames = { "基本模式", "扩展模式", "无尽模式" };
  /**
   * Three spaces here against six in the English blankLabel, so the length of UiText.blankPadding
   * depends on the language.
   */
  public static String blankText = "   ";
  public static String scoreLabel = "分数：";
  /**
   * Same "l  " as the English lifeLabel; both end up in UiText.lifeLabel.
   */
  public static String levelMarker = "l  ";
  public static String typeLabel = "类型 ：";
  public static String attackLabel = "攻击：";
  public static String speedLabel = "速度：";
  public static String rangeLabel = "范围：";
  public static String continuousText = "持续";
  public static String ordinalPrefix = "第";
  public static String waveSuffix = "拨 ";
  public static String healthLabel = "血量： ";
  public static String quantityLabel = "数量：";
  public static String flyText = "飞行";
  public static String simpleText = "简单";
  public static String mediumText = "中等";
  public static String hardText = "困难";
  /**
   * Four labels, matching the four English statLabels that replace them in UiText.statLabels.
   */
  public static String[] towerBuildLabels = { "建造炮塔：", "总杀敌数：", "总得分数：", "防御拨数：" };
  /**
   * digitChars and numericChars hold the same characters in the same order, so a character has the
   * same index in both.
   */
  public static char[] digitChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '加', '特', '林', '（', '地', '空', '）', '攻', '击', '：', '低', '速', '度', '高', '范', '围', '减', '激', '光', '中', '爱', '国', '者', '棱', '塔', '火', '焰', '弹', '射', '-', '第', '基', '础', '防', '御', '机', '械', '核', '心', '星', '际', '边', '缘', '透', '视', '遗', '弃', '的', '船', '舰', '系', '之', '上', '＂', '$', '＠', '！', '＃', '＆', '＊', '．', '，', '＋', '？', '‘', '；', '。', '将', '炮', '图', '标', '拖', '至', '松', '手', '即', '可', '建', '造', '一', '座', '通', '过', '点', '出', '来', '升', '级', '或', '卖', '弯', '路', '和', '回', '廊', '使', '得', '到', '充', '分', '利', '用', '锁', '定', '购', '买', '此', '关', '拨', '数', '难', '模', '式', '简', '单', '等', '困', '本', '扩', '展', '无', '尽', '命', '类', '型', '持', '续', '血', '量', '飞', '行', '总', '杀', '敌', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
  /**
   * Cell size for the digitChars glyphs, sent to UiText.digitWidth and digitHeight; the English
   * set uses 22 by 22.
   */
  public static int digitWidth = 28;
  public static int digitHeight = 30;
  /**
   * Bound to UiText.numericChars, which under English holds only the ten digits, so an index above
   * 9 has an entry only in this table.
   */
  public static char[] numericChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '加', '特', '林', '（', '地', '空', '）', '攻', '击', '：', '低', '速', '度', '高', '范', '围', '减', '激', '光', '中', '爱', '国', '者', '棱', '塔', '火', '焰', '弹', '射', '-', '第', '基', '础', '防', '御', '机', '械', '核', '心', '星', '际', '边', '缘', '透', '视', '遗', '弃', '的', '船', '舰', '系', '之', '上', '＂', '$', '＠', '！', '＃', '＆', '＊', '．', '，', '＋', '？', '‘', '；', '。', '将', '炮', '图', '标', '拖', '至', '松', '手', '即', '可', '建', '造', '一', '座', '通', '过', '点', '出', '来', '升', '级', '或', '卖', '弯', '路', '和', '回', '廊', '使', '得', '到', '充', '分', '利', '用', '锁', '定', '购', '买', '此', '关', '拨', '数', '难', '模', '式', '简', '单', '等', '困', '本', '扩', '展', '无', '尽', '命', '类', '型', '持', '续', '血', '量', '飞', '行', '总', '杀', '敌', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
  /**
   * 22 by 20 here, 8 by 8 for the English table bound to the same UiText slot.
   */
  public static int numericWidth = 22;
  public static int numericHeight = 20;
  /**
   * Unlike the two tables above, digits here start at '1' and '0' comes tenth. Looking up digit d
   * gives index d-1, and '0' is at 9.
   */
  public static char[] fontChars = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '加', '特', '林', '（', '地', '空', '）', '攻', '击', '：', '低', '速', '度', '高', '范', '围', '减', '激', '光', '中', '爱', '国', '者', '棱', '塔', '火', '焰', '弹', '射', '-', '第', '基', '础', '防', '御', '机', '械', '核', '心', '星', '际', '边', '缘', '透', '视', '遗', '弃', '的', '船', '舰', '系', '之', '上', '＂', '$', '＠', '！', '＃', '＆', '＊', '．', '，', '＋', '？', '‘', '；', '。', '将', '炮', '图', '标', '拖', '至', '松', '手', '即', '可', '建', '造', '一', '座', '通', '过', '点', '出', '来', '升', '级', '或', '卖', '弯', '路', '和', '回', '廊', '使', '得', '到', '充', '分', '利', '用', '锁', '定', '购', '买', '此', '关', '拨', '数', '难', '模', '式', '简', '单', '等', '困', '本', '扩', '展', '无', '尽', '命', '类', '型', '持', '续', '血', '量', '飞', '行', '总', '杀', '敌', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
  /**
   * Indices differ between languages: '7' sits at 6 here but at 33 in the English fontChars bound
   * to the same UiText field, so a fixed index only works in one language and lookups have to go
   * by character.
   */
  public static int fontWidth = 20;
  public static int fontHeight = 16;
  /**
   * Digit d is at index d. 'l' is at 10, '$' at 11 and the space at 12, 13 entries in all.
   */
  public static char[] bitmapFontChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'l', '$', ' ' };
  /**
   * Same 13 characters in the same order and the same 30 by 42 cell as the English symbolChars, so
   * UiText.bitmapFontChars gives the same index in both languages.
   */
  public static int bitmapFontWidth = 30;
  public static int bitmapFontHeight = 42;
  /**
   * Parallel to achievementDescriptions, 50 entries each. An index must select a matching title
   * and description, so add or remove entries in both arrays at the same position.
   */
  public static String[] achievementNames = { "防御开启！", "获取最高等级的炮塔！", "完成一个关卡！", "简单难度通关！", "中等难度通关！", "困难难度通关！", "完美的25拨防守！", "完美的50拨防守！", "完美的75拨防守！", "完美的100拨防守！", "闪电战！", "机枪手！", "火箭人！", "X光小子！", "吝啬鬼！", "禁止卖出！", "大爆炸！", "储蓄者！", "大储蓄者！", "疯狂的储蓄者！", "初级杀手！", "疯狂杀手！", "大规模杀伤性武器！", "死神！", "三个火枪手！", "两兄弟！", "一夫当关，万夫莫开！", "命悬一线！", "150拨击破！", "200拨击破！", "250拨击破！", "300拨击破！", "地图1完成 30拨！", "地图1完成 60拨！", "地图1完成 90拨！", "地图2完成 30拨！", "地图2完成60拨！", "地图2完成90拨！", "地图3完成30拨！", "地图3完成60拨！", "地图3完成90拨！", "地图4完成30拨！", "地图4完成60拨！", "地图4完成90拨！", "地图5完成30拨！", "地图5完成60拨！", "地图5完成90拨！", "地图6完成30拨！", "地图6完成60拨！", "地图6完成90拨！" };
  /**
   * Both this and the English array hold 50 entries, so an achievement index is valid in either
   * language.
   */
  public static String[] achievementDescriptions = { "干掉第一个敌人。", "第一次将一个炮塔升至满级。", "完成一场战役。", "完成一场简单的战役。", "完成一场中等的战役。", "完成一场困难的战役。", "完成25拨防卫而不漏掉任何一个敌人。", "完成50拨防卫而不漏掉任何一个敌人。", "完成75拨防卫而不漏掉任何一个敌人。", "完成100拨防卫而不漏掉任何一个敌人。", "在一场战役中不建造任何一个减速塔。", "在一场战役中只建造机枪塔。", "在一场战役中只建造导弹塔。", "在一场战役中只建造激光塔。", "不升级任何炮塔完成一场战役。", "不卖出任何炮塔完成一场战役。", "使用不大于15个炮塔完成一场战役。", "在游戏中剩余金钱达到500。", "在游戏中剩余金钱达到1000。", "在游戏中剩余金钱达到5000。", "总杀敌数达到1000。", "总杀敌数达到5000。", "总杀敌数达到10000。", "总杀敌数达到100000。", "只用3个炮塔完成一个游戏。", "只用2个炮塔完成一个游戏。", "只用1个炮塔完成一个游戏。", "在完成游戏时只剩下一点生命。", "在无尽模式中击破150拨。", "在无尽模式中击破200拨。", "在无尽模式中击破250拨。", "在无尽模式中击破300拨。", "地图1完成 30拨。", "地图1完成 60拨。", "地图1完成 90拨。", "地图2完成 30拨。", "地图2完成60拨。", "地图2完成90拨。", "地图3完成30拨。", "地图3完成60拨。", "地图3完成90拨。", "地图4完成30拨。", "地图4完成60拨。", "地图4完成90拨。", "地图5完成30拨。", "地图5完成60拨。", "地图5完成90拨。", "地图6完成30拨。", "地图6完成60拨。", "地图6完成90拨。" };
  /**
   * Parallel to upgradeDescriptions, 15 entries each.
   */
  public static String[] upgradeNames = { "研究强力机枪塔", "研究强力冰冻", "研究高爆导弹", "研究强力激光", "研究高温火焰", "研究强力炮弹", "研究更多溅射", "研究长射程机枪", "研究持久冰冻", "研究远程导弹", "研究高功率激光", "研究远程火焰", "研究远程火炮", "生命支援", "金钱支援" };
  /**
   * Each description ends in a plain space, where the English ones end in "by ".
   */
  public static String[] upgradeDescriptions = { "提高机枪子弹威力 ", "提高减速激光效果", "提高导弹威力 ", "提高激光威力 ", "提高火焰威力 ", "提高炮弹威力 ", "增加溅射次数 ", "增加机枪炮塔的射程 ", "增加减速激光的射程 ", "增加导弹炮塔的射程 ", "增加激光炮塔的射程 ", "增加火焰塔的射程 ", "增加抛射炮的射程 ", "增加初始生命 ", "增加初始金钱 " };
  public static String rewardPointsLabel = "奖励点数";
  public static String pointText = "点";
  public static String maxLevelLabel = "最高等级";
  public static String levelLabel = "等级";
  public static String congratsPrefix = "祝贺你！你获得了 ";
  public static String rewardSuffix = " 奖励点数!";
  /**
   * The rate of 4 points per 10,000 score is fixed in this string, not computed.
   */
  public static String needMorePointsText = "需要更多奖励点数！（在游戏中每获得1万分可以增加4点）";
  public static String rewardPointsSuffix = " 奖励点数";
  public static String pointSuffix = " 点";
  
  /**
   * Copies references, not contents. Reassigning a field here after this call does not reach
   * UiText. Changing an element of a shared array does reach it, because both classes hold the
   * same array.
   */
  public static void initTexts()
  {
    // Set before any text is assigned. Nothing later in this method reads it.
    UiText.languageIndex = 1;
    UiText.tutorialHints = tutorialText;
    UiText.lockedLabel = lockedText;
    UiText.buyLevelLabel = buyLevelText;
    // From here on the source and target names often differ: waveLabel feeds roundLabel,
    // attackLabel feeds damageLabel, continuousText feeds dotLabel and quantityLabel feeds
    // sumLabel.
    UiText.roundLabel = waveLabel;
    UiText.difficultyLabel = difficultyLabel;
    UiText.modeLabel = modeLabel;
    UiText.difficultyNames = difficultyNames;
    UiText.modeNames = modeNames;
    UiText.blankPadding = blankText;
    UiText.scoreLabel = scoreLabel;
    // The level marker is stored in the field named lifeLabel. Its 'l' also appears in bitmapFontChars.
    UiText.lifeLabel = levelMarker;
    UiText.typeLabel = typeLabel;
    UiText.damageLabel = attackLabel;
    UiText.speedLabel = speedLabel;
    UiText.rangeLabel = rangeLabel;
    UiText.dotLabel = continuousText;
    UiText.roundPrefix = ordinalPrefix;
    // waveSuffix is stored in UiText.space, while ordinalPrefix above goes to roundPrefix.
    UiText.space = waveSuffix;
    UiText.hpLabel = healthLabel;
    UiText.sumLabel = quantityLabel;
    UiText.flyLabel = flyText;
    UiText.easyLabel = simpleText;
    UiText.mediumLabel = mediumText;
    UiText.hardLabel = hardText;
    UiText.statLabels = towerBuildLabels;
    // Each glyph table is assigned right next to its width and height, so after this call a table
    // and its cell size always come from the same language.
    UiText.digitChars = digitChars;
    UiText.digitWidth = digitWidth;
    UiText.digitHeight = digitHeight;
    UiText.numericChars = numericChars;
    UiText.numericWidth = numericWidth;
    UiText.numericHeight = numericHeight;
    UiText.fontChars = fontChars;
    UiText.fontWidth = fontWidth;
    UiText.fontHeight = fontHeight;
    UiText.bitmapFontChars = bitmapFontChars;
    UiText.bitmapFontWidth = bitmapFontWidth;
    UiText.bitmapFontHeight = bitmapFontHeight;
    // achievementNames is stored as UiText.achievementTitles; the descriptions keep their name.
    UiText.achievementTitles = achievementNames;
    UiText.achievementDescriptions = achievementDescriptions;
    UiText.upgradeNames = upgradeNames;
    UiText.upgradeDescriptions = upgradeDescriptions;
    // pointText goes to pointsLabel; rewardPointsLabel is assigned separately below.
    UiText.pointsLabel = pointText;
    UiText.maxLevelLabel = maxLevelLabel;
    UiText.levelLabel = levelLabel;
    UiText.rewardPointsLabel = rewardPointsLabel;
    UiText.congratsPrefix = congratsPrefix;
    UiText.awardPointsSuffix = rewardSuffix;
    UiText.needMorePointsMessage = needMorePointsText;
    // Both point suffixes are crossed over by name. rewardPointsSuffix goes to pointsSuffix and
    // pointSuffix goes to percentSuffix.
    UiText.pointsSuffix = rewardPointsSuffix;
    UiText.percentSuffix = pointSuffix;
  }
}
