package cn.telvebex.gamebilling.constants;

public final class RelationState
{
    /**
     * 订购关系已存在状态
     */
    public static final String RELATION_YES = "RO_YES";

    /**
     * 订购关系不存在状态
     */
    public static final String RELATION_NO = "RO_NO";

    /**
     * 订购关系未知状态
     */
    public static final String RELATION_UNKNOWN = "RO_UNKOWN";
}
