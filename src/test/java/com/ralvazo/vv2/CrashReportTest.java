/*
 * Checks that a crash reported through MyApplication.reportNativeCrash starts CrashHandler, which
 * finishes at once. ACRA must then hand a report to the sender installed here.
 */
package com.ralvazo.vv2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest
{
  @Test
  public void nativeCrashReachesAcra() throws Exception
  {
    final BlockingQueue<CrashReportData> reports = new ArrayBlockingQueue<CrashReportData>(4);
    // The sender only queues each report so the test thread can wait for it.
    ACRA.getErrorReporter().setReportSender(reports::add);
    
    MyApplication.get().reportNativeCrash();
    final CrashHandler handler = Robolectric.buildActivity(CrashHandler.class, shadowOf(MyApplication.get()).getNextStartedActivity()).create().get();
    assertTrue(handler.isFinishing());
    
    // Waits at most 20 seconds; a timeout yields null and fails the test on the next line.
    final CrashReportData report = reports.poll(20, TimeUnit.SECONDS);
    assertTrue(report.getProperty(ReportField.STACK_TRACE).startsWith("java.lang.Throwable: java.lang.RuntimeException\n"));
  }
}
