/*
 * Continuation for StateMachine.run. On resume, o stores the result, sets the sign bit of label
 * while keeping its low bits, and then re-enters run with this object.
 */
package app.player;

public final class StateMachineContinuation extends u3.c_2 {
    public final StateMachine stateMachine;
    public StateMachine savedMachine;
    public Object savedValue;
    public Object result;
    public int label;

    public StateMachineContinuation(StateMachine stateMachine, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.run(this);
    }
}
