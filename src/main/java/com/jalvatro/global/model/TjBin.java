/*
 * Serializable wrapper around one array of ad entries; the setter keeps the given array reference
 * unchanged.
 */
package com.jalvatro.global.model;

import java.io.Serializable;

public class TjBin implements Serializable {

    private static final long serialVersionUID = -1078985414892187369L;

    // 总广告列表
    private TjAtom[] DispListAll;// 总的广告列表

    public TjAtom[] getDispListAll() {
        return DispListAll;
    }

    public void setDispListAll(TjAtom[] dispListAll) {
        DispListAll = dispListAll;
    }

}
