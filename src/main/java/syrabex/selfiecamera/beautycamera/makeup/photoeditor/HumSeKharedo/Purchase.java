/*
 * Carries only a SKU, which stays null unless package code sets mSku.
 */
package syrabex.selfiecamera.beautycamera.makeup.photoeditor.HumSeKharedo;

/**
 * One purchased item.
 */
public class Purchase {
    String mSku;

    public String getSku() {
        return mSku;
    }
}
