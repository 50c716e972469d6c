// Stand-in for the DU ad SDK ad-list page: its ads, the total count, the page size and the page number.
package com.duapps.ad.entity;

import java.util.List;

public class AdModel {
    public List<AdData> ads;
    public int total;
    public int pageSize;
    public int page;
}
