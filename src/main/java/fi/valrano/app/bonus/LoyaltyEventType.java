/*
 * Maps each loyalty event kind to a fixed integer code, with a lookup from a code back to its
 * kind.
 */
package fi.valrano.app.bonus;

public enum LoyaltyEventType {
  CellBonus(1),
  WLANUse(2),
  BonusPurchase(3),
  BonusWithdraw(4),
  CreditPurchase(5),
  NetCreditPurchase(6),
  BonusRedeem(7),
  QARedeem(8),
  BonusDataTransfer(9),
  JoinBonus(10);

  final int code;
  LoyaltyEventType(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  /**
   * Scans the constants in declaration order and returns null for a code with no match, such as 0
   * or 11.
   */
  public static LoyaltyEventType fromCode(int code) {
    for (LoyaltyEventType type : values()) {
      if (type.code == code) {
        return type;
      }
    }
    return null;
  }
}
