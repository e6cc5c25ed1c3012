// Stand-in for Apache Weex org.apache.weex.InitConfig: adapters handed to the engine at start.
package org.apache.weex;

import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.adapter.URIAdapter;

public class InitConfig {
    private IWXImgLoaderAdapter imgAdapter;
    private URIAdapter uriAdapter;

    public IWXImgLoaderAdapter getImgAdapter() {
        return imgAdapter;
    }

    public URIAdapter getURIAdapter() {
        return uriAdapter;
    }

    /**
     * Only the image and URI adapters are kept; Weex's builder also takes HTTP, storage and other
     * adapters.
     */
    public static class Builder {
        private IWXImgLoaderAdapter imgAdapter;
        private URIAdapter uriAdapter;

        public Builder setURIAdapter(URIAdapter uriAdapter) {
            this.uriAdapter = uriAdapter;
            return this;
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            this.imgAdapter = imgAdapter;
            return this;
        }

        public InitConfig build() {
            InitConfig config = new InitConfig();
            config.imgAdapter = imgAdapter;
            config.uriAdapter = uriAdapter;
            return config;
        }
    }
}
