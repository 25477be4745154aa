package com.obtatec.wallet.components.activities;

/** A page element to hide (by id or by class) on pages whose URL contains url. */
class HideRule {
    final String url;
    private final String id;
    private final String className;

    HideRule(String url, String id, String className) {
        this.url = url;
        this.id = id;
        this.className = className;
    }

    String getUrl() {
        return url;
    }

    String getId() {
        return id;
    }

    String getClassName() {
        return className;
    }
}
