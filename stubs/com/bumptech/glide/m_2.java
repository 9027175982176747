package com.bumptech.glide;

import com.bumptech.glide.request.target.Target;

/** Stand-in for Glide's request builder under its shrunk name: hands each call on to the real Glide. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class m_2 {
    private final RequestManager manager;
    private RequestBuilder builder;

    public m_2(RequestManager manager) {
        this.manager = manager;
    }

    public m_2 s() {
        builder = manager.asGif();
        return this;
    }

    public m_2 l() {
        builder = manager.asBitmap();
        return this;
    }

    public m_2 E(String address) {
        return D(address);
    }

    public m_2 D(Object model) {
        builder = builder.load(model);
        return this;
    }

    public void C(Target target, m_2 request) {
        request.builder.into(target);
    }
}
