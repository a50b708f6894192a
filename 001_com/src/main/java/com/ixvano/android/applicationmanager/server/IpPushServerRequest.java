package com.ixvano.android.applicationmanager.server;

import IndexedLiterals.IndexedStringDecoder;
import json.JsonField;
import json.JsonFieldAdapterFactory;
import MiscLiteralStrings.StringDecoder;

import android.text.TextUtils;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * The class for a request to IP push server.
 */
public class IpPushServerRequest {

    @JsonField("simMsn")
    private final String simMsn;

    @JsonField("apIdKey")
    private final String apIdKey;

    @JsonField("registrationId")
    private final String registrationId;

    /**
     * Constructor.
     *
     * @param simMsn         SIM MSN
     * @param apIdKey        AP ID key
     * @param registrationId Registration ID
     */
    public IpPushServerRequest(final String simMsn, final String apIdKey, final String registrationId) {
        LogUtil.enterMethod();

        validate(apIdKey, registrationId);
        this.simMsn = simMsn;
        this.apIdKey = apIdKey;
        this.registrationId = registrationId;
        
        LogUtil.exitMethod();
    }

    /**
     * Validates the required values; throws if one of them is empty.
     */
    private void validate(final String apIdKey,final String registrationId) {
        LogUtil.enterMethod();

        String message = "";

        if (TextUtils.isEmpty(apIdKey)) {
            message = StringDecoder.decode("", 5);
        }

        if (TextUtils.isEmpty(registrationId)) {
            message = StringDecoder.decode("", 32);
        }

        if (!TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException(message);
        }
        
        LogUtil.exitMethod();
    }

    /**
     * Serializes this request to JSON.
     *
     * @return request JSON
     */
    public String toJson() {
        LogUtil.enterMethod();

        String json = JsonFieldAdapterFactory.gson().toJson(this);

        LogUtil.logTrace(IndexedStringDecoder.decode(51, "") + json);

        return json;
    }

}
