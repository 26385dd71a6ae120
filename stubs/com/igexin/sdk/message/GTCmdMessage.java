// Stand-in for the Getui push SDK in this project: the receipt of a push command.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
