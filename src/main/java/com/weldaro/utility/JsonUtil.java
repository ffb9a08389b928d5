/*
 * Converts objects to and from JSON with Gson, and edits org.json trees in place by key name. The
 * updateJson overloads walk an object's keys, replace a matching scalar value and recurse into
 * nested objects and arrays of objects. updateJsonArray applies the value-checked overload to a
 * copy of each array element and joins the results into a JSON array string.
 */
package com.weldaro.utility;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil<T> {

    public String LOG = "ConvertUtil";
    /**
     * Returns null for a null argument, for anything equal to the empty string, and whenever Gson
     * throws; the catch blocks only build local text.
     */
    public String toJson(T t){
    	
    	if (t== null || t.equals(""))return null;
    	
        String ret = null;
        
        try {
        
            ret = new Gson().toJson(t);
            
        } catch(JsonIOException ex) {
        	ex.getCause();
        	String Exception = "toJson" + "\n\n";
    		Exception = Exception + "t class name: " + t.getClass().getName() + "\n\n";
    		Exception = Exception + "Is t null:" + t;
        } catch(JsonSyntaxException ex) {
        	ex.getCause();
        	String Exception = "toJson" + "\n\n";
    		Exception = Exception + "t class name: " + t.getClass().getName() + "\n\n";
    		Exception = Exception + "Is t null:" + t;
        } catch(JsonParseException ex) {
        	ex.getCause();
        	String Exception = "toJson" + "\n\n";
    		Exception = Exception + "t class name: " + t.getClass().getName() + "\n\n";
    		Exception = Exception + "Is t null:" + t;
        } catch(java.lang.UnsupportedOperationException ex) {
        	ex.getCause();
        	String Exception = "toJson" + "\n\n";
    		Exception = Exception + "t class name: " + t.getClass().getName() + "\n\n";
    		Exception = Exception + "Is t null:" + t;
        } catch(java.lang.Exception ex) {
        	ex.getCause();
        	String Exception = "toJson" + "\n\n";
    		Exception = Exception + "t class name: " + t.getClass().getName() + "\n\n";
    		Exception = Exception + "Is t null:" + t;
        }
        
        return ret;
    }

    /**
     * This method's own T shadows the class parameter. The target class is the runtime class of
     * the type instance, so generic arguments are lost: passing an empty ArrayList gives a list
     * whose objects come back as Gson's default maps. Null or empty json returns null, and so does
     * malformed json, since JsonSyntaxException is a JsonParseException.
     */
    public <T> T toObject(T type, String json){
    	
        if (json == null || json.equals("")){
            return null;
        } 
        T jsonObj = null;
        
        try{
	        jsonObj = new Gson().fromJson(json,(Type) type.getClass());
        }catch(JsonParseException jsong){
        	jsong.getClass();
        }
        return jsonObj;
    }


    /**
     * Changes json in place and returns it. A scalar value under the matching key is set to the
     * new string and the walk of that object stops, so keys after it are not visited; nested
     * objects and arrays reached earlier are updated through recursion. Every array element must
     * be an object, since getJSONObject throws JSONException otherwise.
     */
    public static JSONObject updateJson(JSONObject json, String keyNameToBeUpdated, String updatedKeyValue) throws JSONException{
        JSONObject parentJson = new JSONObject();
        Iterator<String> ids = json.keys();

        // Loop through objects of current Json
        while(ids.hasNext()) {
            // Get current json Object key
            String key =  ids.next();

            if(json.optJSONArray(key) == null && json.optJSONObject(key) == null){
                if(key.equals(keyNameToBeUpdated)){
                    json.put(key, updatedKeyValue);
                    return json;
                }
            }

            if(json.optJSONObject(key) != null){
                JSONObject valueJson = json.getJSONObject(key);
                updateJson(valueJson, keyNameToBeUpdated, updatedKeyValue);
            }

            if(json.optJSONArray(key) != null){
                JSONArray ja = json.getJSONArray(key);
                for(int i=0; i<ja.length(); i++){
                    JSONObject valueJson = ja.getJSONObject(i);
                    updateJson(valueJson, keyNameToBeUpdated, updatedKeyValue);
                }
            }
        }

        return json;
    }

    public static JSONObject updateJson(JSONObject json, String keyNameToBeUpdated, String oldValue, Object updatedKeyValue) throws JSONException{
        JSONObject parentJson = new JSONObject();
        Iterator<String> ids = json.keys();

        // Loop through objects of current Json
        while(ids.hasNext()) {
            // Get current json Object key
            String key =  ids.next();

            if(json.optJSONArray(key) == null && json.optJSONObject(key) == null){
                // Values match by toString, so an integer 5 matches oldValue "5".
                if(key.equals(keyNameToBeUpdated) && json.get(key).toString().equals(oldValue)){
                    json.put(key, updatedKeyValue);
                    return json;
                }
            }

            if(json.optJSONObject(key) != null){
                JSONObject valueJson = json.getJSONObject(key);
                updateJson(valueJson, keyNameToBeUpdated, oldValue, updatedKeyValue);
            }

            if(json.optJSONArray(key) != null){
                JSONArray ja = json.getJSONArray(key);
                // Arrays under tab_item_ids are never descended into, so they may hold non-object
                // values.
                if (!key.equals("tab_item_ids")) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject valueJson = ja.getJSONObject(i);
                        updateJson(valueJson, keyNameToBeUpdated, oldValue, updatedKeyValue);
                    }
                }
            }
        }

        return json;
    }

    /**
     * Each element is copied by reparsing its text, so the input array is not changed. Two
     * elements give "[{...},{...}]" and an empty array gives "[]"; a non-object element throws
     * JSONException.
     */
    public static String updateJsonArray(JSONArray json, String keyNameToBeUpdated, String oldValue, Object updatedKeyValue) throws JSONException{
        String updatedJsonArrayString = "[";

        for (int i = 0; i<json.length(); i++){
            JSONObject jo = json.getJSONObject(i);
            JSONObject jsonObj = new JSONObject(jo.toString());
            updatedJsonArrayString = updatedJsonArrayString + updateJson(jsonObj, keyNameToBeUpdated, oldValue, updatedKeyValue).toString();
            if (i+1 < json.length())
                updatedJsonArrayString = updatedJsonArrayString + ",";
        }

        updatedJsonArrayString = updatedJsonArrayString + "]";

        return updatedJsonArrayString;
    }
}
