/*
 * Looks up purchases by SKU in a map that starts empty, so an unknown or null SKU gives null.
 */
package syrabex.selfiecamera.beautycamera.makeup.photoeditor.HumSeKharedo;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases owned, by SKU.
 */
public class Inventory {
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
