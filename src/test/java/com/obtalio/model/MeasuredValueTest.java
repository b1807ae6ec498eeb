/*
 * Tests MeasuredValue's shared display unit and the fallback of message lookup. The unit is
 * static, so backToMm sets it back to 1 (mm) after every test.
 */
package com.obtalio.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import unnamed.Messages;

class MeasuredValueTest {
  @AfterEach
  void backToMm() {
    MeasuredValue.setUnit(1);
  }

  @Test
  void theUnitChosenShowsInValueAndLabel() {
    // 25.4 in unit 1 (mm) is one inch, so unit 2 reads 1.0 with the label "in".
    MeasuredValue inch = new MeasuredValue(25.4, 1);
    MeasuredValue.setUnit(2);
    assertEquals(1.0, inch.getValue(), 1e-9);
    assertEquals("in", inch.getUnitLabel());
    MeasuredValue.setUnit(1);
    assertEquals("mm", inch.getUnitLabel());
    MeasuredValue.setUnit(9);
    assertEquals(25.4, inch.getValue(), 1e-9);
  }

  @Test
  void fractionalPointsAreKept() {
    assertEquals(10.5, new MeasuredValue(10.5, 3).getPoints(), 1e-9);
    MeasuredValue.setUnit(3);
    // With unit 3 set, a value set and read back keeps its fraction and is not rounded.
    MeasuredValue value = new MeasuredValue(0.0);
    value.setValue(10.5);
    assertEquals(10.5, value.getValue(), 1e-9);
  }

  @Test
  void aMissingMessageKeyIsShownNotThrown() {
    // A missing key comes back wrapped in exclamation marks instead of throwing.
    assertEquals("!NO_SUCH_KEY!", Messages.getString("NO_SUCH_KEY"));
    assertEquals("Cover", Messages.get("TAB_COVER"));
  }
}
