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
  void aMissingMessageKeyIsShownNotThrown() {
    assertEquals("!NO_SUCH_KEY!", Messages.getString("NO_SUCH_KEY"));
    assertEquals("Cover", Messages.get("TAB_COVER"));
  }
}
