package cn.telvebex.sdk.core;

import cn.telvebex.sdk.model.GameEngine;
import cn.telvebex.sdk.model.ModelDescriptor;

/**
 * 已注册的完成通知实体（根标签 completion），没有被读取的字段。
 */
public class CompletionListener extends GameEngine {

    public static ModelDescriptor create() {
        return new ModelDescriptor(CompletionListener.class, "completion");
    }
}
