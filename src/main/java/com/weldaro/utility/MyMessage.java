/*
 * Wraps one android.os.Message. Each setMessage overload fills that Message in place and returns
 * it, so every call overwrites the same instance.
 */
package com.weldaro.utility;

import android.os.Message;

public class MyMessage {
    public Message msg;
    public int arg1;
    public int arg2;
    public Object arg3;

    public MyMessage()
    {
        if (msg == null) msg = new Message();
    }

    public Message getMessage()
    {
        return msg;
    }

    /**
     * Clears arg2 and obj, so no value from an earlier call remains.
     */
    public Message setMessage(int arg1)
    {
        this.msg.arg1 = arg1;
        this.msg.arg2 = 0;
        this.msg.obj = null;
        return this.msg;
    }

    /**
     * Leaves obj as any earlier call set it.
     */
    public Message setMessage(int arg1, int arg2)
    {
        this.msg.arg1 = arg1;
        this.msg.arg2 = arg2;

        return this.msg;
    }

    public Message setMessage(int arg1, int arg2, Object obj)
    {
        this.msg.arg1 = arg1;
        this.msg.arg2 = arg2;
        this.msg.obj = obj;

        return this.msg;
    }

    /**
     * Sets both args to 1, so setMessage("x") yields arg1=1, arg2=1, obj="x".
     */
    public Message setMessage(Object obj)
    {
        this.msg.obj = obj;
        this.msg.arg2 = 1;
        this.msg.arg1 = 1;

        return this.msg;
    }
}
