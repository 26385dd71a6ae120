/*
 * Lists three authentication states: succeeded, failed, or still in progress.
 */
package com.pribenix.baseplayer.bean;

public  enum  AuthSate {
    SUCCESS,FAIL,AUTHING
}
