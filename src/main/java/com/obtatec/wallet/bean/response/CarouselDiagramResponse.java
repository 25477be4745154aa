/*
 * Response bean for the carousel: body holds a list of entries, each with an id, a name, an image
 * URL and a click URL. Body and list start non-null, so a fresh response has an empty list unless
 * a setter is given null.
 */
package com.obtatec.wallet.bean.response;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the life-assistant carousel, each with its click URL.
 */
public class CarouselDiagramResponse extends BaseResponseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Initialised so that calling getBody().getList() on a fresh response does not throw.
     */
    private CarouselDiagramResponseBody body = new CarouselDiagramResponseBody();

    public CarouselDiagramResponseBody getBody() {
        return body;
    }

    public void setBody(CarouselDiagramResponseBody body) {
        this.body = body;
    }

    public static class CarouselDiagramResponseBody {
        private List<CarouselDiagramResponseBodyList> list = new ArrayList<CarouselDiagramResponseBodyList>();

        public List<CarouselDiagramResponseBodyList> getList() {
            return list;
        }

        public void setList(List<CarouselDiagramResponseBodyList> list) {
            this.list = list;
        }

        /**
         * One carousel entry; its four string fields start null and stay so if never set.
         */
        public static class CarouselDiagramResponseBodyList {
            private String showId;
            private String showName;
            private String showImgUrl;
            private String showClickUrl;

            public String getShowId() {
                return showId;
            }

            public void setShowId(String showId) {
                this.showId = showId;
            }

            public String getShowName() {
                return showName;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public String getShowImgUrl() {
                return showImgUrl;
            }

            public void setShowImgUrl(String showImgUrl) {
                this.showImgUrl = showImgUrl;
            }

            public String getShowClickUrl() {
                return showClickUrl;
            }

            public void setShowClickUrl(String showClickUrl) {
                this.showClickUrl = showClickUrl;
            }
        }
    }
}
