#!/usr/bin/env bash
# Starts the program under Robolectric (see README): ./start.sh [KEY ...], e.g. ./start.sh DPAD_DOWN DPAD_CENTER BACK
cd "$(dirname "$0")"
exec mvn -B -q test -Dtest=blbl.cat3399.StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dstart.keys="$*"
