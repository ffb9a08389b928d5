/*
 * Wraps one android.os.Message created in the constructor, and each setMessage overload mutates
 * and returns that same instance. The int-only form clears arg2 and obj, the two-int form keeps
 * obj, and the Object-only form sets both args to 1.
 */
package com.brirotix.modules.entities;

import android.os.Message;

public class UiMessaging {
    public int arg1;
    public int arg2;
    public Object arg3;
    public Message msg;


    public UiMessaging(){
        if (this.msg == null){
            this.msg = new Message();
        }

    }
    public Message getMessage() {
        return msg;
    }

    public Message setMessage(int arg) {
        msg.arg1 = arg;
        msg.arg2 = 0;
        msg.obj = null;
        return msg;
    }
    public Message setMessage(int arg1,int arg2) {
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return msg;
    }


    public Message setMessage(int arg1,int arg2,Object obj) {
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return msg;
    }


    public Message setMessage(Object obj) {
        msg.obj = obj;
        msg.arg2 = 1;
        msg.arg1 = 1;
        return msg;
    }
}
