package com.obravan.account;

import com.obravan.app.GameActivity;
import com.obravan.app.GameApplication;
import com.obravan.app.IExitCallback;

import org.json.JSONObject;

/**
 * Base for the channel's account provider, created by GameApplication from the config's ACCOUNT
 * section.
 */
public abstract class AccountProvider {
    private JSONObject _config = null;
    private GameActivity _activity = null;

    /**
     * The provider's ACCOUNT entry of the app config, holding CONFIG.
     */
    public void setConfig(JSONObject config) { _config = config; }

    public JSONObject getConfig() { return _config; }

    public GameActivity getActivity() { return _activity; }

    public abstract void onApplicationCreate(GameApplication app);

    public void onActivityCreate(GameActivity gameActivity) {
        _activity = gameActivity;
    }

    public abstract void doValidate(GameActivity gameActivity);

    public abstract void startLogin(GameActivity activity, String memberId, String username, String password, int loginMode);

    public abstract void doGameExit(GameActivity activity, IExitCallback cb);
}
