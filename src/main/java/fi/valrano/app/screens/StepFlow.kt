/*
 * Runs an ordered list of subclass-defined steps, skipping those whose shouldRun is false, and
 * keeps a history of executed step names so the flow can step back. advance finishes the current
 * step with afterExecute and then executes the next runnable step forwards. backtrack pops the
 * history and re-executes the previous step backwards unless silent. Both report the step name to
 * an optional listener. The index and history can be saved to a Bundle and restored, with names
 * mapped back through getStepNames.
 */
package fi.valrano.app.screens

import android.os.Bundle
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.debug
import fi.valrano.app.util2.info
import fi.valrano.app.util2.trace

abstract class StepFlow {

    private var stepListener: EnumSelectionListener? = null

    private val logger = AppLogger.createLoggerForObject(this)

    enum class Direction {
        FORWARDS, BACKWARDS
    }

    /**
     * Lazy, so createSteps runs on first use rather than during construction, after subclass
     * fields are initialised.
     */
    private val steps: MutableList<Step> by lazy {
        createSteps()
    }

    /**
     * Maps each step name to its position. A duplicate name fails with IllegalArgumentException
     * from require on first access.
     */
    private val stepIndices: Map<Enum<*>, Int> by lazy {
        val map = HashMap<Enum<*>, Int>(steps.size)
        var i = 0
        for (step in steps) {
            require(!map.containsKey(step.stepName)) {
                "Key ${step.stepName} is defined multiple times in step definitions."
            }
            map[step.stepName] = i
            i++
        }
        map
    }

    private val executedSteps: MutableList<Enum<*>> = ArrayList()

    /**
     * Read-only view of the same list, so it reflects later advances and backtracks.
     */
    val executed: List<Enum<*>> = executedSteps

    /**
     * -1 means no step has started yet. The first advance moves to 0.
     */
    private var index: Int = -1

    protected abstract fun getStepNames(): Array<Enum<*>>

    protected abstract fun createSteps(): MutableList<Step>

    protected abstract class Step(val stepName: Enum<*>) {

        open fun afterExecute() {}

        abstract fun execute(direction: Direction)

        abstract fun shouldRun(): Boolean

    }

    /**
     * Saves enum names rather than ordinals, so restoreState resolves them through getStepNames.
     */
    open fun saveState(outState: Bundle) {
        outState.putInt(STATE_FLOW_INDEX, index)
        outState.putStringArray(
            STATE_FLOW_EVALUATED, executedSteps.map { e: Enum<*> -> e.name }
                .toTypedArray()
        )
    }

    /**
     * Throws NullPointerException if the bundle lacks the history array or holds a name missing
     * from getStepNames.
     */
    open fun restoreState(inState: Bundle) {
        val nameMap = getStepNames().associateBy { it.name }

        // getInt returns 0 when the key is absent.
        index = inState.getInt(STATE_FLOW_INDEX)
        val steps: List<Enum<*>> =
            inState.getStringArray(STATE_FLOW_EVALUATED)!!.map {
                nameMap[it]!!
            }

        executedSteps.clear()
        executedSteps.addAll(steps)
    }

    /**
     * Returns true only when an earlier step became current. For example, with history [A, C] it
     * pops C, moves index to A's position, runs A backwards unless silent, and returns true.
     * Popping the last entry leaves the history empty, keeps the index and returns false to signal
     * exit.
     */
    fun backtrack(silent: Boolean): Boolean {
        return if (index == 0 || executedSteps.isEmpty()) {
            logger.debug { "Not backtracking from step $index, empty=${executedSteps.isEmpty()}" }
            false
        } else {
            logger.debug { "Backtracking flow from $index" }
            val removed = executedSteps.removeAt(executedSteps.lastIndex)
            if (executedSteps.isEmpty()) {
                logger.debug("Backtrack ended to exit")
                false
            } else {
                val top = executedSteps.last()
                // History names are looked up by position, so a name no longer among the steps
                // raises IllegalStateException.
                val entry = stepIndices[top] ?: throw IllegalStateException("Step $top not found anymore")
                val topStep = steps[entry]
                logger.trace { "Removed $removed, now $top" }
                index = entry
                if (!silent) {
                    topStep.execute(Direction.BACKWARDS)
                }

                stepListener?.onEnumSelected(top)

                true
            }
        }
    }

    /**
     * With steps [A, B, C], index 0 and B.shouldRun false, the call runs A.afterExecute, skips B,
     * executes C and records it. If no later step may run, the index ends at steps.size and
     * currentStepName returns null.
     */
    fun advance() {
        if (steps.isEmpty()) {
            throw IllegalArgumentException("Evaluating empty set of Flow steps.")
        }

        if (index >= 0) {
            logger.trace { "Running post-exec of step $index" }
            // getOrNull tolerates an index already past the end after the flow has run out.
            steps.getOrNull(index)?.afterExecute()
        }

        index++
        logger.trace { "Starting advancing from step $index" }

        // Skips steps that should not run until one is executed or the steps run out.
        while (true) {
            val step = steps.getOrNull(index) ?: break
            val stepName = step.stepName
            val shouldRun = step.shouldRun()
            logger.trace { "Evaluated $stepName to $shouldRun" }
            if (!shouldRun) {
                index++
                continue
            }
            step.execute(Direction.FORWARDS)
            executedSteps.add(stepName)
            logger.trace { "Step $stepName executed" }

            stepListener?.onEnumSelected(stepName)

            // Logs the end when the step just executed is the last one, though the flow still
            // returns normally.
            if (index + 1 > steps.lastIndex) {
                logger.info { "Advancing ended with $index" }
            }
            return
        }
        logger.info { "Advancing ended with $index" }
    }

    /**
     * Null before the first advance and after advancing past the last step.
     */
    fun currentStepName(): Enum<*>? {
        return steps.getOrNull(index)?.stepName
    }

    fun setStepListener(listener: EnumSelectionListener?) {
        stepListener = listener
    }

    companion object {
        private const val STATE_FLOW_EVALUATED = "flow-evaluated"
        private const val STATE_FLOW_INDEX = "flow-index"
    }

}
