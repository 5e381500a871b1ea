/**
 * Public no-argument test methods with and without assert calls, next to a method with a
 * parameter, a package-private method and a helper.
 */
class JUnitPublicTestMethodInput {
    public void testGetValue() { assertEquals(1, getValue()); }
    public void testSize() { size(); }
    public void testWith(int i) { }
    void testHidden() { }
    public void helper() { }
    public void test() { assertTrue(true); }
    public void testRun() { try { run(); assertTrue(true); } catch (Exception e) { } }
}
