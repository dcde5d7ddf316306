// Stand-in for ZBar's barcode format (me.dm7.barcodescanner.zbar.BarcodeFormat).
package me.dm7.barcodescanner.zbar;

public class BarcodeFormat {
    /** 手工输入的码 */
    public static final BarcodeFormat TEXT = new BarcodeFormat("TEXT");

    private final String name;

    BarcodeFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
