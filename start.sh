#!/bin/sh
# Starts the app here: the stub shop server, then an activity under Robolectric, printing its screen.
#   ./start.sh [Activity] [name=value ...]      e.g. ./start.sh GoodDetailActivity good_id=1
activity=${1:-MyFindActivity}
[ $# -gt 0 ] && shift
exec mvn -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false \
    -Dactivity="$activity" -Dextras="$*"
