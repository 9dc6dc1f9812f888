// Stand-in for the Umeng push SDK (not served here): one push message, with its text and the
// app's custom payload (a JSON string).
package com.umeng.message.entity;

/**
 * This stub keeps only text and custom; the SDK's UMessage has more fields, such as title and
 * extra.
 */
public class UMessage {
    public String text;
    public String custom;
}
