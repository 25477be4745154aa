/*
 * Request for the carousel pictures: passes carouselDiagram to the base constructor, turns caching
 * on and adds no body.
 */
package com.obtatec.wallet.bean.request;

import com.obtatec.wallet.bean.request.base.BaseRequestParamter;

public class CarouselDiagramRequest extends BaseRequestParamter {
    private static final long serialVersionUID = 1L;

    public CarouselDiagramRequest() {
        super("carouselDiagram");
        setCache(true);
    }
}
