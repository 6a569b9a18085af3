/*
 * Singleton node test written as "*"; it is not a string-value test, and visitors are handed the
 * AllElementTest singleton.
 */
package com.hp.hpl.sparta.xpath;

public class WildcardStep extends NodeTest {

  static final WildcardStep INSTANCE = new WildcardStep();

  private WildcardStep() {
  }

  public void accept(Visitor visitor) {
    visitor.visit(AllElementTest.INSTANCE);
  }

  public boolean isStringValue() {
    return false;
  }

  public String toString() {
    return "*";
  }
}
