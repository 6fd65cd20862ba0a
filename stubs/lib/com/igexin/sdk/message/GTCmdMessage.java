/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.message.GTCmdMessage, written for this project
 * (not the vendor's code). The app only names the type (GTIntentService.onReceiveCommandResult);
 * the stand-in sends no command results.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
