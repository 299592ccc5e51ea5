/*
 * Immutable symbol entry with default and locked flags; the constructor's select argument becomes
 * isDefault.
 */
package app.session;

public class SymbolState {
    public final String symbol;
    public final boolean isDefault;
    public final boolean isLocked;

    public SymbolState(String symbol, boolean locked, boolean select) {
        this.symbol = symbol;
        isLocked = locked;
        this.isDefault = select;
    }
}
