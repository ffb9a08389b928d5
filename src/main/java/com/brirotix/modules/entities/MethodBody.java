/*
 * Carries a JSON input string together with the listener and return-method code passed with it. A
 * JSON output string is set separately by setOutput, and get returns this same object.
 */
package com.brirotix.modules.entities;

public class MethodBody {


    public String mJsonInput;
    public String mJsonOutput;
    public Integer mReturnMethod;
    public AppListener mAppListener;

    public void setInput(AppListener mAppListener,Integer iReturnMethod,String value){
        this.mJsonInput = value;
        this.mAppListener = mAppListener;
        this.mReturnMethod = iReturnMethod;
    }
    public void setOutput(String value){
        this.mJsonOutput = value;
    }
    public MethodBody get() {
        return this;
    }
}
