/*
 * Static helpers that shorten repeated calls: reading request values by prefix and number, filling
 * dialog builders and Message bundles, building strings, adding IndicatorParam entries to lists,
 * putting values into Hashtables and logging errors.
 */
package app.util;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import app.chart.IndicatorParam;
import app.common.StringPair;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;

import java.util.ArrayList;
import java.util.Hashtable;

public class UiUtils {
    /**
     * Looks up the key formed by prefix followed by the decimal id, so "p" and 3 read "p3", and
     * hands that text and var to NumberUtils.parseDouble.
     */
    public static double parseRate(String prefix, int id, RequestBuilder requestBuilder,double var) {
        return NumberUtils.parseDouble(requestBuilder.getValue(prefix+id),var);
    }
    
    public static AlertDialog.Builder setDialogMessage(Resources resources, int whichMessage, AlertDialog.Builder builder, boolean isCancelable){
        return  builder.setMessage(resources.getString(whichMessage)).setCancelable(isCancelable);
    }
    
    /**
     * Message.getData creates an empty Bundle when the message has none, and the same bundle is
     * returned after the put.
     */
    public static Bundle putDataString(Message msg, String key, String value){
        msg.getData().putString(key, value);
        return msg.getData();
    }
    
    /**
     * Appends to the caller's builder and returns all of its text, including whatever it held
     * before the call.
     */
    public static String appendClassName(Class className, StringBuilder sb, String appendString){
        sb.append(className.getName());
        sb.append(appendString);
        return sb.toString();
    }
    
    public static String lookupValue(String prefix, int id, RequestBuilder requestBuilder){
        return requestBuilder.getValue(prefix+id);
    }
    
    /**
     * StringBuffer.append writes a null argument as "null".
     */
    public static String concatThree(String str1, String str2, String str3){
        StringBuffer buf = new StringBuffer();
        return buf.append(str1).append(str2).append(str3).toString();
    }
    
    public static String appendTwo(StringBuilder sb, String str1, String str2){
        sb.append(str1); 
        sb.append(str2);
        return sb.toString();
    }
    
    public static String appendThree(StringBuilder sb, String str1, String str2, String str3){
        sb.append(str1); 
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }
    
    public static String appendFour(StringBuilder sb, String str1, String str2, String str3, String str4){
        sb.append(str1); 
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }
    
    public static StringBuffer newStringBuffer(String str){
        return new StringBuffer().append(str);
    }
    
    public static StringBuilder newStringBuilder(String str1, String str2){
        return new StringBuilder().append(str1).append(str2);
    }
    
    /**
     * The three ints become the red, green and blue channels of an opaque colour, each meant to be
     * 0 to 255.
     */
    public static void addColoredItem(int index1, int index2, int index3, String name, ArrayList items){ 
        items.add(IndicatorParam.ofColor(name, Color.rgb(index1, index2, index3)));
    }
    
    /**
     * The int key is boxed to Integer, and Hashtable throws NullPointerException on a null value.
     */
    public static void putIntKey(int whichKey, Hashtable map, String value){
        map.put(Integer.valueOf(whichKey), value);
    }
    
    /**
     * Both strings go into the same bundle with the second put last, so equal keys keep value2.
     */
    public static void putDataStrings(Message msg, String key1, String value1, String key2, String value2){
        msg.getData().putString(key1, value1);
        msg.getData().putString(key2, value2);
    }
    
    public static void addFloatItem(String name, float var, ArrayList items){
        items.add(new IndicatorParam(name, var));
    }
    
    public static void logError(String prefix, int arg, String tag){
        // The logged message is prefix followed by the decimal arg, under the given tag.
        Log.e(tag, new StringBuilder(prefix).append(arg).toString());
    }
    
    public static void addIntItem(String name, int val, ArrayList listParams){
        listParams.add(new IndicatorParam(name, val));
    }
    
    public static void addStringItem(String name, String val, ArrayList listParams){
        listParams.add(new IndicatorParam(name, val));
    }
    
    public static void putPairKey(String key1, String key2, Hashtable table, String value){
        table.put(new StringPair(key1, key2), value);
    }
    
    public static String concatTwo(String str1, String str2){
        return str1 + str2;
    }
    
    public static String concatAll(String str1, String str2, String str3){
        return str1 + str2 + str3;
    }
    
    public static StringBuilder newBuilder(String str){
        return new StringBuilder().append(str);
    }
    
    /**
     * Unlike appendFour, this returns nothing, so the caller reads the result from builder.
     */
    public static void appendAllFour(StringBuilder builder, String str1, String str2, String str3, String str4){
        builder.append(str1); 
        builder.append(str2); 
        builder.append(str3); 
        builder.append(str4);
    }
}
