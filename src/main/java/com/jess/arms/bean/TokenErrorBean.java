/*
 * Holds an id and message text in two public fields, with no logic.
 */
package com.jess.arms.bean;

public class TokenErrorBean {
   public String id;
   public String msgContent;
}
