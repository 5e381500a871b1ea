package cs;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The rules of cs.ai's Knowledge, through AI1: a fact ends when a name it reads is assigned, an
 * assignment that reads its own target gives no fact, an inequality proves no equality, a fact
 * made inside an if holds there, and a method inside an if's block leaves the if cleanly.
 */
public class KnowledgeTest
{
    @Test
    public void onlyWhatTheFactsAndConditionsProveIsReported() throws Exception
    {
        assertEquals(Arrays.asList("16:31: AI1"),
            CheckRunner.run(CheckRunner.check("cs.AI1"), "KnowledgeInput"));
    }
}
