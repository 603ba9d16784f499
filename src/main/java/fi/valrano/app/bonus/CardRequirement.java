/*
 * Lists the two card conditions: prepaid only, or registration required.
 */
package fi.valrano.app.bonus;

public enum CardRequirement {
  PREPAID_ONLY,

  MUST_REGISTER;
}
