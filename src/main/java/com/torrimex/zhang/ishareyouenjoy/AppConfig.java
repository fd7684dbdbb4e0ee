/*
 * Holds the app's shared state as public static fields that activities read and write directly:
 * screen and typeface values, reading settings with their defaults, the fixed book catalog, and
 * per-book text loaded from assets. RSplashActivity overwrites the settings from SharedPreferences
 * and fills the per-book lists at startup. MoreActivity reads the settings to preselect its
 * spinners and to colour its background. bookKeys and bookTitles are parallel arrays of 77
 * entries, and each per-book list is filled by walking them in index order.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.zqc.opencc.android.lib.ConversionType;

import java.util.ArrayList;

public class AppConfig {

    /**
     * Set by RSplashActivity from its own resources while restoring preferences.
     */
    public static DisplayMetrics displayMetrics;   //屏幕对象
    public static float screenWidth;               //屏幕宽
    public static float screenHeight;               //屏幕高
    public static Typeface typeface;           //字体

    public static Boolean isFullScreen = true;       //全屏阅读
    public static int essayIndex = 0;                      //当前书籍正在阅读的章节

    //默认值
    public static int lineSpace = 15;
    /**
     * lineSpace 15 and fontSize 20 equal the fallbacks RSplashActivity applies when the stored
     * value is 0. MoreActivity gives fixed spinner positions 0 to 3 only to line spaces 10, 15,
     * 20, 30 and font sizes 16, 20, 24, 28, and shows any other value at position 4.
     */
    public static int fontSize = 20;
    /**
     * Index into MoreActivity's four font names, 0 to 3; any other value is shown there as
     * position 0.
     */
    public static int fontType = 0;
    /**
     * Five opaque ARGB colours (alpha byte ff) picked by textBackgroundIndex, so that index must
     * stay within 0 to 4; this matches MoreActivity's five background names.
     */
    public static int[] backgroundColors = new int[]{0xffffffff, 0xfffaf6ed, 0xfff3e7d9, 0xffe6e4cf, 0xfff7fedf};
    public static int textBackgroundIndex = 0;

    //简繁转换
    public static ConversionType conversionType = ConversionType.NNC;
    /**
     * Position in MoreActivity's conversion names. RSplashActivity maps 0, 1 and 2 to NNC, S2TW
     * and S2HK and any other value to NNC, so this index and conversionType must be changed
     * together.
     */
    public static int chineseConversionIndex = 0;

    /**
     * Holds 0 through 90 in order, 91 entries, each equal to its own position.
     */
    public static int[] pageIndexes = new int[]{
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
            10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
            20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
            30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
            40, 41, 42, 43, 44, 45, 46, 47, 48, 49,
            50, 51, 52, 53, 54, 55, 56, 57, 58, 59,
            60, 61, 62, 63, 64, 65, 66, 67, 68, 69,
            70, 71, 72, 73, 74, 75, 76, 77, 78, 79,
            80, 81, 82, 83, 84, 85, 86, 87, 88, 89,
            90
    };

    //顺序key和书籍名字
    public static final String[] bookKeys = new String[]{
            "glcangqiongshenjian",
            "glyueyi",
            "gljianqi",
            "glxiangfeijian",
            "gljiandu",
            "glguxing",
            "glshihun",
            "glyouxia",
            "glhuhua",
            "glcaihuanqu",
            "glcanjinqueyu",
            "glpiaoxiang",
            "gljianxuan",
            "gljianke",
            "glwanhuaxi",
            "glqingren",
            "gldaqiyingxiongzhuan",
            "glwulin",
            "glmingjian",
            "gljuedai",
            "glxuehai",
            "gldashamo",
            "glhuameiniao",
            "glduoqingjianke",
            "glxiaoshiyi",
            "glliuxing",
            "gljieshi",
            "glbianfuchuangqi",
            "glhuanle",
            "gldarenwu",
            "gltaohua",
            "gljiuyue",
            "glchangshengjian",
            "glbiyudao",
            "glkongque",
            "glduoqinghuan",
            "glbawangqiang",
            "gllibiegou",
            "glluxiaofeng",
            "glfengwu",
            "glhuobing",
            "gltianya",
            "gljuebu",
            "glquantou",
            "glqishashou",
            "gljianhua",
            "glbianchenglangzi",
            "glxueyingwu",
            "glsanshaoye",
            "glbaiyulaohu",
            "gldadifeiying",
            "glyuanyue",
            "glfeidao",
            "glbixuexiyingqiang",
            "glxinyue",
            "glyingxiong",
            "glqixing",
            "glwuye",
            "glfengling",
            "gljianshen",
            "glbaiyudiaolong",
            "glnujian",
            "glnayijian",
            "glbianchengdaosheng",
            "gllieying",
            "jyshujian",
            "jybixuejian",
            "jyshediao",
            "jyxueshan",
            "jyshendiao",
            "jyfeihu",
            "jyyitian",
            "jyliancheng",
            "jytianlong",
            "jyxiake",
            "jyxiaoao",
            "jyludingji"
    };

    /**
     * Parallel to bookKeys: entry i is the display title for key i. RSplashActivity builds each
     * asset path from the key as folder and the title as file name prefix, so reordering one array
     * without the other points books at the wrong files.
     */
    public static final String[] bookTitles = new String[]{
            "苍穹神剑",
            "月异星邪",
            "剑气书香",
            "湘妃剑",
            "剑毒梅香",
            "孤星传",
            "失魂引",
            "游侠录",
            "护花铃",
            "彩环曲",
            "残金缺玉",
            "飘香剑雨",
            "剑玄录",
            "剑客行",
            "浣花洗剑录",
            "情人箭",
            "大旗英雄传",
            "武林外史",
            "名剑风流",
            "绝代双骄",
            "血海飘香",
            "大沙漠",
            "画眉鸟",
            "多情剑客无情剑",
            "萧十一郎",
            "流星蝴蝶剑",
            "借尸还魂",
            "蝙蝠传奇",
            "欢乐英雄",
            "大人物",
            "桃花传奇",
            "九月鹰飞",
            "长生剑",
            "碧玉刀",
            "孔雀翎",
            "多情环",
            "霸王枪",
            "离别钩",
            "陆小凤传奇",
            "凤舞九天",
            "火并萧十一郎",
            "天涯明月刀",
            "绝不低头",
            "拳头",
            "七杀手",
            "剑花烟雨江南",
            "边城浪子",
            "血鹦鹉",
            "三少爷的剑",
            "白玉老虎",
            "大地飞鹰",
            "圆月弯刀",
            "飞刀又见飞刀",
            "碧血洗银枪",
            "新月传奇",
            "英雄无泪",
            "七星龙王",
            "午夜兰花",
            "风铃中的刀声",
            "剑神一笑",
            "白玉雕龙",
            "怒剑狂花",
            "那一剑的风情",
            "边城刀声",
            "猎鹰赌局",
            "书剑恩仇录",
            "碧血剑",
            "射雕英雄传",
            "雪山飞狐",
            "神雕侠侣",
            "飞狐外传",
            "倚天屠龙记",
            "连城诀",
            "天龙八部",
            "侠客行",
            "笑傲江湖",
            "鹿鼎记"
    };

    /**
     * Restored from the bookIndex preference at startup; 0 when none is stored.
     */
    public static int bookIndex = 0;                       //当前打开的书籍的序号
    /**
     * One entry per book in bookKeys order.
     */
    public static ArrayList<Integer> essayIndexes = new ArrayList<>();    //所有小说的当前阅读章节
    /**
     * One float per book, read from the key followed by ReadingPercent and 0 when unsaved.
     */
    public static ArrayList<Float> readingPercents = new ArrayList<>(); //所有小说的当前阅读进度
    /**
     * One inner list per book, each element one line of that book's essay asset file, appended in
     * bookKeys order by RSplashActivity.
     */
    public static ArrayList<ArrayList<String>> essayTexts = new ArrayList<>();      //所有小说的正文
    /**
     * Same shape as essayTexts, one line of the title asset file per element.
     */
    public static ArrayList<ArrayList<String>> essayTitles = new ArrayList<>();     //所有小说的章节名

    /**
     * One inner list per book, each element one line of the chapter asset file.
     */
    public static ArrayList<ArrayList<String>> chapterTexts = new ArrayList<>();    //所有小说的大章节的正文
    /**
     * Integers parsed from the comma-separated first line of each book's chapter count file.
     */
    public static ArrayList<ArrayList<Integer>> chapterCounts = new ArrayList<>();   //所有小说的大章节中的小章节数
    /**
     * Integers parsed the same way from each book's chapter index file.
     */
    public static ArrayList<ArrayList<Integer>> chapterIndexes = new ArrayList<>();  //所有小说的大章节中的小章节的起始位置
}
