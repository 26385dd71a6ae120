/*
 * Declares an empty class with no fields or methods.
 */
package com.pribenix.baseplayer.net;

public class NetWorkUtill {

}
