// Stand-in (stubs/) for the Xiaomi push SDK, which no registry here serves; see README "stubs/".
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Xiaomi push's MiPushCommandMessage (the Xiaomi push SDK is not served): a command's name, arguments and result code. */
public class MiPushCommandMessage {
    private String command;
    private List<String> commandArguments = new ArrayList<>();
    private long resultCode;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public void setCommandArguments(List<String> commandArguments) {
        this.commandArguments = commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", arguments=" + commandArguments
                + ", resultCode=" + resultCode + "}";
    }
}
