class JUnitPublicTestMethodInput {
    public void testGetValue() { assertEquals(1, getValue()); }
    public void testSize() { size(); }
    public void testWith(int i) { }
    void testHidden() { }
    public void helper() { }
}
