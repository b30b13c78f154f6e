package com.badlogic.gdx.backends.android;

// Stands in for com.badlogic.gdx.backends.android.AndroidGL20 of libGDX 1.11.0 (OpenGL ES 2.0 through JNI): a
// renderer that draws nothing. glGen*/glCreate* and the uniform and attribute locations hand out ids, the shader
// compile and program link status queries answer success, so libGDX's Texture, ShaderProgram, Mesh, SpriteBatch,
// BitmapFont and Stage work on it; every other call does nothing and answers 0, false or "".

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

final class AndroidGL20 implements InvocationHandler {
    private int nextId = 1;

    static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, new AndroidGL20());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
            case "glCreateShader": case "glCreateProgram": case "glGetUniformLocation": case "glGetAttribLocation":
                // Each call takes a fresh id, so asking twice for one uniform gives two different
                // locations, and a name the shader lacks never gives -1, unlike real GL.
                return nextId++;
            case "glGetShaderiv": case "glGetProgramiv": {
                int pname = (Integer) args[1];
                boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS || pname == GL20.GL_VALIDATE_STATUS;
                ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
                return null;
            }
            case "glCheckFramebufferStatus":
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            case "glGetShaderInfoLog": case "glGetProgramInfoLog": case "glGetString":
                return "";
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "AndroidGL20 stand-in";
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        return null;
    }
}
