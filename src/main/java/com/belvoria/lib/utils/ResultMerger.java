/*
 * Merges a freshly loaded page of results into a cached result so that repeated items are replaced
 * and new ones appended. Each merge method follows the same rules. If both are null it throws
 * IllegalArgumentException; if only one is present it returns that one; when both exist, the
 * cached object is changed in place and returned. pagesHeld then tells how many pages the merged
 * list fills.
 */
package com.belvoria.lib.utils;

import com.belvoria.lib.model.BaseListResult;
import com.belvoria.lib.model.CaiCaiAll;
import com.belvoria.lib.model.ComParmentBean;

import java.util.List;

public class ResultMerger {

    public static BaseListResult mergeLists(BaseListResult cacheResult, BaseListResult newResult) {
        if (!(cacheResult == null && newResult == null)) {

            if (newResult != null && cacheResult != null) {
                List data = cacheResult.getDataList();
                List newData = newResult.getDataList();

                // removeAll then addAll relies on equals: a cached [A, B, C] with a new [B, D]
                // becomes [A, C, B, D]. An item in both lists keeps only the new copy, now at the
                // end.
                data.removeAll(newData);
                data.addAll(newData);

                // The paging fields follow the newest result.
                cacheResult.setPage(newResult.getPage());
                cacheResult.setSize(newResult.getSize());

                cacheResult.setDataList(data);
            } else if (newResult != null) {
                cacheResult = newResult;
            }
        } else {

            throw new IllegalArgumentException("combineResult failed!Both result are null!"
                    + "CacheResult:[" + cacheResult + "] newResult:[" + newResult + "]");
        }


        return cacheResult;
    }

    public static CaiCaiAll mergeAll(CaiCaiAll cacheResult, CaiCaiAll newResult) {
        if (!(cacheResult == null && newResult == null)) {

            if (newResult != null && cacheResult != null) {
                List<CaiCaiAll.CaiCaiRecord> data = cacheResult.getDataX();
                List<CaiCaiAll.CaiCaiRecord> newData = newResult.getDataX();

                // The same dedupe as mergeLists, applied to getDataX, with no paging fields.
                data.removeAll(newData);
                data.addAll(newData);
                cacheResult.setDataX(data);
            } else if (newResult != null) {
                cacheResult = newResult;
            }
        } else {

            throw new IllegalArgumentException("combineResult failed!Both result are null!"
                    + "CacheResult:[" + cacheResult + "] newResult:[" + newResult + "]");
        }


        return cacheResult;
    }

    public static List<ComParmentBean.RoomItem> mergeComParmentList(List<ComParmentBean.RoomItem> cacheResult, List<ComParmentBean.RoomItem> newResult) {
        if (!(cacheResult == null && newResult == null)) {

            if (newResult != null && cacheResult != null) {
                // Here the cached list itself is changed in place.
                cacheResult.removeAll(newResult);
                cacheResult.addAll(newResult);

            } else if (newResult != null) {
                cacheResult = newResult;
            }
        } else {

            throw new IllegalArgumentException("combineResult failed!Both result are null!"
                    + "CacheResult:[" + cacheResult + "] newResult:[" + newResult + "]");
        }


        return cacheResult;
    }

    public static ComParmentBean mergeBean(ComParmentBean cacheResult, ComParmentBean newResult) {
        if (!(cacheResult == null && newResult == null)) {

            if (newResult != null && cacheResult != null) {
                List<ComParmentBean.RoomItem> data = cacheResult.getData();
                List<ComParmentBean.RoomItem> newData = newResult.getData();

                // The same as mergeLists, applied to getData; page and size stay as cached.
                data.removeAll(newData);
                data.addAll(newData);
                cacheResult.setData(data);


            } else if (newResult != null) {
                cacheResult = newResult;
            }
        } else {

            throw new IllegalArgumentException("combineResult failed!Both result are null!"
                    + "CacheResult:[" + cacheResult + "] newResult:[" + newResult + "]");
        }


        return cacheResult;
    }

    /**
     * How many pages of the given size a merged list holds, at least 1, so that load-more goes on
     * after a cached list. For example, 12 items in pages of 5 fill 3 pages.
     */
    public static int pagesHeld(List<?> merged, int size) {
        // Ceiling division: an empty list gives 0, which is raised to 1; a size of 0 throws
        // ArithmeticException.
        return Math.max(1, (merged.size() + size - 1) / size);
    }
}
