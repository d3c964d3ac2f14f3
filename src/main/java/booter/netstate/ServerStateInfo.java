package booter.netstate;

/**
 * The server's own state as its status page reports it: a state code, the notice to show users
 * (recover word) and the page with details.
 */
public class ServerStateInfo {
    private int serverState;
    private String recoverWord;
    private String url;

    public int getServerState() {
        return serverState;
    }

    /** The state code; 1 means the server works normally. */
    public int getStatus() {
        return serverState;
    }

    public void setServerState(int serverState) {
        this.serverState = serverState;
    }

    public String getRecoverWord() {
        return recoverWord;
    }

    public void setRecoverWord(String recoverWord) {
        this.recoverWord = recoverWord;
    }

    /** The notice text users are shown. */
    public String getMessage() {
        return recoverWord;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
