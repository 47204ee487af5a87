/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (the served firebase-iid needs an initialised
 * FirebaseApp and Google's servers): the instance id is made once per process, and a push token is made
 * for each sender and scope the first time it is asked for and kept, so the app can register it with its
 * server. Pushes reach the app through FirebaseMessagingService.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private final Map<String, String> tokens = new HashMap<>();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || scope == null) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = authorizedEntity + "|" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = id + ":" + UUID.randomUUID().toString().replace("-", "");
            tokens.put(key, token);
        }
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        try {
            final String token = getToken("*", "FCM");
            return Tasks.forResult(new InstanceIdResult() {
                @Override
                public String getId() {
                    return id;
                }

                @Override
                public String getToken() {
                    return token;
                }
            });
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
