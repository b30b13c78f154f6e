package cn.telvebex.gamebilling.constants;

public final class DialogMode
{
    /**
     * 对话框显示特征：默认
     */
    public static final int MODE_DEFAULT = 0;

    /**
     * 对话框显示特征：第一种
     */
    public static final int MODE_FIRST = 1;

    /**
     * 对话框显示特征：第二种
     */
    public static final int MODE_SECOND = 2;
}
